package app.core;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {

  /**
   * Calculates the total memory of Internal Storage in Bytes on the device.
   *
   * @return Total Internal Memory in Bytes.
   */
  public static long getTotalInternalBytes() {
    // Bytes are block size times block count, both long, so large volumes do not overflow int.
    StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
    long bSize = statFs.getBlockSizeLong();
    long bCount = statFs.getBlockCountLong();
    return bSize * bCount;
  }

  /**
   * Calculates the total memory of External Storage in Bytes on the device
   *
   * @return Total External Memory in Bytes. Returns 0 if External storage is not mounted.
   */
  public static long getTotalExternalBytes() {
    // Returns 0 when unmounted, so a result of 0 can mean either empty or absent storage.
    if (isExternalStorageMounted()) {
      File file = Environment.getExternalStorageDirectory();
      StatFs statFs = new StatFs(file.getPath());
      long bSize = statFs.getBlockSizeLong();
      long bCount = statFs.getBlockCountLong();
      return bSize * bCount;
    }
    return 0;
  }

  /**
   * Calculates the available/free memory of Internal Storage in Bytes on the device
   *
   * @return Available/Free Internal Memory in Bytes
   */
  public static long getAvailableInternalBytes() {
    // Counts only the blocks available to apps, not every free block.
    StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
    long bSize = statFs.getBlockSizeLong();
    long bAvailable = statFs.getAvailableBlocksLong();
    return bSize * bAvailable;
  }

  /**
   * Calculates the available/free memory of External Storage in Bytes on the device.
   *
   * @return Available/Free External Memory in Bytes. Returns 0 if External storage is not mounted.
   */
  public static long getAvailableExternalBytes() {
    if (isExternalStorageMounted()) {
      File file = Environment.getExternalStorageDirectory();
      StatFs statFs = new StatFs(file.getPath());
      long bSize = statFs.getBlockSizeLong();
      long bAvailable = statFs.getAvailableBlocksLong();
      return bSize * bAvailable;
    }
    return 0;
  }

  /**
   * Checks if External (SD card) Storage or a removable storage is mounted on the device.
   *
   * @return whether external storage is mounted.
   */
  private static boolean isExternalStorageMounted() {
    String storageState = Environment.getExternalStorageState();
    // Only MEDIA_MOUNTED counts, so a read-only mount reports as not mounted.
    return storageState.equals(Environment.MEDIA_MOUNTED);
  }

  /**
   * Divides by powers of 1024. For example, 5,000,000 gives "4.77 MB", and 200,000 gives "195 KB"
   * because values above 100 drop the decimals. 512 gives "512 B".
   */
  public static String formatSize(long size) {
    String suffix = null;
    float result = 0;
    if (size >= 1024 * 1024 * 1024) {
      result = (float) size / (1024 * 1024 * 1024);
      // gigabytes always keep two decimals
      return String.format("%.2f GB", result);
    } else if (size >= 1024 * 1024) {
      suffix = "MB";
      result = (float) size / (1024 * 1024);
    } else if (size >= 1024) {
      suffix = "KB";
      result = (float) size / 1024;
    } else {
      // Below 1 KB the raw byte count is shown with no decimals.
      return String.format("%d B", size);
    }
    String format = "%.2f";
    if (result > 100) {
      format = "%.0f";
    }
    // String.format uses the default locale, so the decimal separator may be a comma.
    return String.format(format + " %s", result, suffix);
  }
}
