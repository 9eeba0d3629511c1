#!/usr/bin/env python3
"""Build step run by Maven (generate-sources), standing in for the Android Gradle plugin.

1. target/sources: the sources that are built (src/main/java and stubs/, less build/left-out.txt).
2. The AARs that Maven copied into target/aars (and target/test-aars): their classes.jar (and
   libs/*.jar) unpacked into target/classes (target/test-classes), their res/ kept for aapt.
3. aapt2 (Debian's) makes R for the app and for every library package, and the resources
   apk that Robolectric loads; com/android/tools/test_config.properties tells Robolectric where.
"""
import io, os, re, shutil, subprocess, sys, tempfile, zipfile

base, target = sys.argv[1], sys.argv[2]
PACKAGE = "com.videoshow.videomaker.videoeditor.slideshow"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def source_farm():
    src = os.path.join(base, "src/main/java")
    out = os.path.join(target, "sources")
    skip = set()
    for listing in ("build/left-out.txt",):
        if os.path.exists(os.path.join(base, listing)):
            for line in open(os.path.join(base, listing)):
                line = line.split("#")[0].split("\t")[0].strip()
                if line:
                    skip.add(line)
    wanted = {}
    for top in (src, os.path.join(base, "stubs")):  # stubs/: stand-ins for outside code
        for root, _, names in os.walk(top):
            for n in names:
                rel = os.path.relpath(os.path.join(root, n), top)
                if rel not in skip and n.endswith((".java", ".kt")):
                    wanted[rel] = os.path.join(root, n)
    if os.path.isdir(out):
        for root, _, names in os.walk(out):
            for n in names:
                rel = os.path.relpath(os.path.join(root, n), out)
                if rel not in wanted:
                    os.remove(os.path.join(root, n))
    for rel, path in wanted.items():
        link = os.path.join(out, rel)
        if not os.path.islink(link):
            os.makedirs(os.path.dirname(link), exist_ok=True)
            os.symlink(path, link)


def unpack(aar_dir, classes_dir, res_root):
    """Unpacks each AAR once; returns the package names and res dirs of all of them."""
    packages, res_dirs = [], []
    os.makedirs(classes_dir, exist_ok=True)
    for name in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        if not name.endswith(".aar"):
            continue
        aar = os.path.join(aar_dir, name)
        with zipfile.ZipFile(aar) as z:
            manifest = z.read("AndroidManifest.xml").decode()
            packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
            stamp = os.path.join(classes_dir, "META-INF", "aar", name)
            if not os.path.exists(stamp):
                for entry in z.namelist():
                    if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        with zipfile.ZipFile(io.BytesIO(z.read(entry))) as jar:
                            for member in jar.namelist():
                                if not member.endswith("/") and not re.match(r"META-INF/(MANIFEST\.MF|.*\.(SF|RSA|DSA))$", member):
                                    jar.extract(member, classes_dir)
                res = os.path.join(res_root, name[:-4])
                shutil.rmtree(res, ignore_errors=True)
                for entry in z.namelist():
                    if entry.startswith("res/") and not entry.endswith("/"):
                        z.extract(entry, res)
                        if "/values" in entry:  # <id> as <item type="id">, which every aapt reads
                            path = os.path.join(res, entry)
                            text = open(path, encoding="utf-8").read()
                            open(path, "w", encoding="utf-8").write(re.sub(r"<id name=", '<item type="id" name=', text))
                os.makedirs(os.path.dirname(stamp), exist_ok=True)
                open(stamp, "w").close()
            if os.path.isdir(os.path.join(res_root, name[:-4], "res")):
                res_dirs.append(os.path.join(res_root, name[:-4], "res"))
    return packages, res_dirs


def aapt(packages, res_dirs, gen, apk):
    """aapt2: each AAR's res/ compiled once (cached), the app's res/ every time, then linked with
    the libraries as overlays under the app (the app wins), R for every package."""
    os.makedirs(gen, exist_ok=True)
    cache = os.path.join(target, "aar-res-compiled")
    os.makedirs(cache, exist_ok=True)
    overlays = []
    for d in res_dirs:
        flat = os.path.join(cache, os.path.basename(os.path.dirname(d)) + ".zip")
        if not os.path.exists(flat):
            subprocess.run(["aapt2", "compile", "--dir", d, "-o", flat], check=True)
        overlays.append(flat)
    work = tempfile.mkdtemp(prefix="aapt2-")
    app = os.path.join(work, "app.zip")
    subprocess.run(["aapt2", "compile", "--dir", os.path.join(base, "src/main/res"), "-o", app], check=True)
    manifest = os.path.join(base, "src/main/AndroidManifest.xml")
    cmd = ["aapt2", "link", "-o", apk, "-I", FRAMEWORK, "--manifest", manifest, "--java", gen, "--auto-add-overlay", "--no-version-vectors"]
    for o in overlays + [app]:
        cmd += ["-R", o]
    assets = os.path.join(base, "src/main/assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    extra = sorted(set(p for p in packages if p != PACKAGE))
    cmd += ["--extra-packages", ":".join(extra)]
    try:
        subprocess.run(cmd, check=True)
    finally:
        shutil.rmtree(work, ignore_errors=True)


def test_config(apk):
    manifest = os.path.join(base, "src/main/AndroidManifest.xml")
    config = os.path.join(target, "test-classes/com/android/tools/test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write("android_merged_manifest=%s\n" % manifest)
        f.write("android_resource_apk=%s\n" % apk)
        f.write("android_custom_package=%s\n" % PACKAGE)


packages, res_dirs = unpack(os.path.join(target, "aars"), os.path.join(target, "classes"), os.path.join(target, "aar-res"))
if len(sys.argv) > 3:  # prepare.py <base> <target> <R dir>: only R (used by the team's checks)
    aapt(packages, res_dirs, sys.argv[3], os.path.join(sys.argv[3], "resources.ap_"))
    sys.exit(0)
source_farm()
unpack(os.path.join(target, "test-aars"), os.path.join(target, "test-classes"), os.path.join(target, "aar-res"))
apk = os.path.join(target, "resources.ap_")
aapt(packages, res_dirs, os.path.join(target, "generated-sources/r"), apk)
test_config(apk)
