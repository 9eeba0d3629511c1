/*
 * Instruments class files, including ones nested in pack200, gzip and zip containers, and copies
 * any unrecognized stream through unchanged. instrument sniffs the stream type and dispatches to a
 * handler. Each container handler unwraps its content and passes it back into instrument, so
 * nesting of any depth is handled. Each handler returns the number of classes it instrumented, so
 * counts add up through the recursion. Class bytes go through instrumentClass, a reader, adapter,
 * visitor and writer pipeline driven by a per-class probe strategy. Read and parse failures are
 * rethrown as IOExceptions naming the resource, with nested entries named outer@entry.
 */
package app.core;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.CRC32;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class Instrumenter {
   private final InstrumentOptions options;
   /**
    * Decides which archive entries are dropped or passed through without instrumentation;
    * setDebugEnabled switches its enabled flag.
    */
   private final ClassFilter classFilter;

   public Instrumenter(InstrumentOptions options) {
      this.options = options;
      this.classFilter = new ClassFilter();
   }

   private int instrumentGzip(InputStream input, OutputStream output, String name) throws IOException {
      GZIPInputStream gzipInput;
      try {
         // Constructing the stream reads the gzip header, so a corrupt header fails here and is
         // reported under the resource name.
         gzipInput = new GZIPInputStream(input);
      } catch (IOException e) {
         throw this.wrapError(name, e);
      }

      GZIPOutputStream gzipOutput = new GZIPOutputStream(output);
      int count = this.instrument(gzipInput, gzipOutput, name);
      // finish writes the gzip trailer without closing the caller's output; without it the
      // compressed data would be incomplete.
      gzipOutput.finish();
      return count;
   }

   /**
    * Returns null once the archive has no more entries, which is the end condition of the loop in
    * instrumentZip.
    */
   private ZipEntry nextZipEntry(ZipInputStream input, String name) throws IOException {
      ZipEntry entry;
      try {
         entry = input.getNextEntry();
      } catch (IOException e) {
         throw this.wrapError(name, e);
      }

      return entry;
   }

   /**
    * Returns the byte count read, or -1 at end of stream as InputStream.read does; read failures
    * carry the resource name.
    */
   private int readChunk(InputStream input, byte[] buffer, String name) throws IOException {
      try {
         return input.read(buffer);
      } catch (IOException e) {
         throw this.wrapError(name, e);
      }
   }

   /**
    * Computes the CRC-32 of the whole array, the value ZipEntry.setCrc expects.
    */
   private static long crc32(byte[] bytes) {
      CRC32 crc = new CRC32();
      crc.update(bytes);
      return crc.getValue();
   }

   /**
    * Computes the class id from the unmodified bytes, then streams the class through the probe
    * adapter and visitor into a writer built from the same reader. The writer's getCommonSuperType
    * throws, so any request to merge types surfaces as an IllegalStateException, which
    * instrumentBytes wraps with the name. Whether stack map frames are needed is decided from the
    * class file version read here.
    */
   private byte[] instrumentClass(byte[] bytes) {
      long classId = ClassIds.compute(bytes);
      BytecodeReader reader = ArgumentValidator.createReader(bytes);
      BytecodeWriter writer = new BytecodeWriter(reader, 0) {
         @Override
         protected String getCommonSuperType(String first, String second) {
            throw new IllegalStateException();
         }
      };
      ProbeStrategy strategy = ProbeStrategies.create(classId, reader, this.options);
      int version = ArgumentValidator.getVersion(reader);
      InstrumentingClassVisitor visitor = new InstrumentingClassVisitor(strategy, writer);
      ProbeFrameAdapter adapter = new ProbeFrameAdapter(visitor, ArgumentValidator.needsFrames(version));
      reader.accept(adapter, 8);
      return writer.toByteArray();
   }

   private int instrumentPacked(InputStream input, OutputStream output, String name) throws IOException {
      InputStream unpacked;
      try {
         unpacked = Pack200Streams.unpack(input);
      } catch (IOException e) {
         throw this.wrapError(name, e);
      }

      // The whole unpacked archive is buffered because it is repacked from one byte array; the
      // returned count is the inner archive's.
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      int count = this.instrument(unpacked, buffer, name);
      Pack200Streams.pack(buffer.toByteArray(), output);
      return count;
   }

   private int instrumentZip(InputStream input, OutputStream output, String name) throws IOException {
      ZipInputStream zipInput = new ZipInputStream(input);
      ZipOutputStream zipOutput = new ZipOutputStream(output);
      int count = 0;

      while(true) {
         ZipEntry entry = this.nextZipEntry(zipInput, name);
         if (entry == null) {
            zipOutput.finish();
            return count;
         }

         String entryName = entry.getName();
         // Entries the filter skips are not copied to the output at all.
         if (!this.classFilter.shouldSkip(entryName)) {
            // The rebuilt entry keeps only the name and the compression method of the original.
            ZipEntry newEntry = new ZipEntry(entryName);
            newEntry.setMethod(entry.getMethod());
            int method = entry.getMethod();
            // 0 and 8 are ZipEntry.STORED and DEFLATED; any other method ends in an AssertionError
            // that is not wrapped.
            if (method != 0) {
               if (method != 8) {
                  throw new AssertionError(entry.getMethod());
               }

               // Deflated entries stream straight through, since ZipOutputStream fills in their
               // size and CRC after the data.
               zipOutput.putNextEntry(newEntry);
               count += this.instrumentEntry(zipInput, zipOutput, name, entryName);
            } else {
               // stored entries need size and CRC before they are written
               ByteArrayOutputStream buffer = new ByteArrayOutputStream();
               count += this.instrumentEntry(zipInput, buffer, name, entryName);
               byte[] bytes = buffer.toByteArray();
               newEntry.setSize((long)bytes.length);
               newEntry.setCompressedSize((long)bytes.length);
               newEntry.setCrc(crc32(bytes));
               zipOutput.putNextEntry(newEntry);
               zipOutput.write(bytes);
            }

            // Closed after either branch so the next putNextEntry starts a fresh entry.
            zipOutput.closeEntry();
         }
      }
   }

   /**
    * The message names the resource and build info, and the cause is kept so the original stack
    * trace survives.
    */
   private IOException wrapError(String name, Exception cause) {
      IOException error = new IOException(String.format("Error while instrumenting %s with JaCoCo %s/%s.", name, BuildInfo.version, BuildInfo.commitId));
      error.initCause(cause);
      return error;
   }

   private void copyStream(InputStream input, OutputStream output, String name) throws IOException {
      // Copies in 1024-byte chunks until readChunk returns -1.
      byte[] buffer = new byte[1024];

      while(true) {
         int read = this.readChunk(input, buffer, name);
         if (read == -1) {
            return;
         }

         output.write(buffer, 0, read);
      }
   }

   private int instrumentEntry(InputStream input, OutputStream output, String name, String entryName) throws IOException {
      // When the filter handles the entry itself it counts as 0. Otherwise the entry recurses
      // under the name outer@entry, so a class in a jar nested in app.jar is reported as
      // app.jar@lib/x.jar@a/B.class.
      return this.classFilter.filterEntry(entryName, input, output) ? 0 : this.instrument(input, output, name + "@" + entryName);
   }

   public int instrument(InputStream input, OutputStream output, String name) throws IOException {
      StreamTypeDetector detector;
      try {
         // Every branch below reads from detector.getInputStream() rather than from input.
         detector = new StreamTypeDetector(input);
      } catch (IOException e) {
         throw this.wrapError(name, e);
      }

      switch(detector.getType()) {
      // 0xCAFEBABE: class file
      case -889275714:
         this.writeInstrumented(detector.getInputStream(), output, name);
         // A bare class file counts as one instrumented class.
         return 1;
      // 0xCAFED00D: pack200 archive
      case -889270259:
         return this.instrumentPacked(detector.getInputStream(), output, name);
      // gzip header
      case 529203200:
         return this.instrumentGzip(detector.getInputStream(), output, name);
      // zip local file header
      case 1347093252:
         return this.instrumentZip(detector.getInputStream(), output, name);
      default:
         // Content of any other type is copied unchanged and counts as zero.
         this.copyStream(detector.getInputStream(), output, name);
         return 0;
      }
   }

   public byte[] instrumentStream(InputStream input, String name) throws IOException {
      byte[] bytes;
      try {
         // The class is read fully into memory because instrumentClass works on a byte array.
         bytes = StreamUtil.readFully(input);
      } catch (IOException e) {
         throw this.wrapError(name, e);
      }

      return this.instrumentBytes(bytes, name);
   }

   public byte[] instrumentBytes(byte[] bytes, String name) throws IOException {
      // Only runtime exceptions from parsing and rewriting are wrapped; they get the resource name
      // attached.
      try {
         return this.instrumentClass(bytes);
      } catch (RuntimeException e) {
         throw this.wrapError(name, e);
      }
   }

   public void setDebugEnabled(boolean enabled) {
      this.classFilter.setEnabled(enabled);
   }

   public void writeInstrumented(InputStream input, OutputStream output, String name) throws IOException {
      // Instruments first and writes only on success, so a failure leaves nothing of this class in
      // the output.
      byte[] bytes = this.instrumentStream(input, name);
      output.write(bytes);
   }
}
