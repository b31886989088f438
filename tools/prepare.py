#!/usr/bin/env python3
"""The build's preparing step (run by Maven in generate-sources; argument: the project root).

0. Syncs target/app-src with src/main/java minus the files named in excluded-sources.txt.
1. Unzips each AAR in target/aar-files: classes.jar and libs/*.jar into target/lib-classes, res/ into
   target/aar-res/<aar>/res.
2. Runs Debian's aapt2 over src/main/res and the AARs' res: R.java for com.melvalor.drama, for every R
   package the sources name and for each AAR's package; target/resources.ap_ for Robolectric.
3. Compiles the R classes into target/r-classes and copies both folders into target/classes.
4. Writes com/android/tools/test_config.properties, which tells Robolectric where manifest and resources are.
Steps 1 to 3 are redone only when their inputs change.
"""
import glob, hashlib, os, re, shutil, subprocess, sys, zipfile

root = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
target = os.path.join(root, "target")
libs = os.path.join(target, "lib-classes")
aar_res = os.path.join(target, "aar-res")
gen = os.path.join(target, "generated-sources", "r")
manifest = os.path.join(root, "src", "main", "AndroidManifest.xml")
app_res = os.path.join(root, "src", "main", "res")
assets = os.path.join(root, "src", "main", "assets")
apk = os.path.join(target, "resources.ap_")
framework = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "com.melvalor.drama"
SKIP = ("META-INF/MANIFEST.MF",)


def stamp_ok(path, value):
    return os.path.exists(path) and open(path).read() == value


def unzip_aars():
    aars = sorted(glob.glob(os.path.join(target, "aar-files", "*.aar")))
    key = "\n".join(os.path.basename(a) for a in aars)
    stamp = os.path.join(target, "aar.stamp")
    packages = {}
    if not stamp_ok(stamp, key):
        shutil.rmtree(libs, ignore_errors=True)
        shutil.rmtree(aar_res, ignore_errors=True)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        with zipfile.ZipFile(aar) as z:
            text = z.read("AndroidManifest.xml").decode("utf-8", "replace")
            packages[name] = re.search(r'package="([^"]+)"', text).group(1)
            if stamp_ok(stamp, key):
                continue
            for entry in z.namelist():
                if entry == "classes.jar" or re.fullmatch(r"libs/[^/]+\.jar", entry):
                    unzip_jar(z.read(entry))
                elif entry.startswith("res/") and not entry.endswith("/"):
                    out = os.path.join(aar_res, name, entry)
                    os.makedirs(os.path.dirname(out), exist_ok=True)
                    open(out, "wb").write(z.read(entry))
    if not stamp_ok(stamp, key):
        # material's layouts use an attr of constraintlayout 2.x; this build has 1.1.3
        shim = os.path.join(aar_res, "zz-shim", "res", "values", "values.xml")
        os.makedirs(os.path.dirname(shim), exist_ok=True)
        open(shim, "w").write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n'
                              '  <attr name="barrierMargin" format="dimension"/>\n</resources>\n')
        open(stamp, "w").write(key)
    return packages


def unzip_jar(data):
    import io
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for entry in jar.namelist():
            if entry.endswith("/") or entry in SKIP or re.fullmatch(r"META-INF/[^/]+\.(SF|RSA|DSA)", entry):
                continue
            out = os.path.join(libs, entry)
            if os.path.exists(out):
                continue
            os.makedirs(os.path.dirname(out), exist_ok=True)
            open(out, "wb").write(jar.read(entry))


R_TYPES = ("id|layout|string|color|drawable|dimen|style|styleable|attr|raw|anim|animator|array|mipmap|xml|"
           "menu|integer|bool|plurals|font|interpolator|transition|fraction")


def r_packages():
    """Every package whose R the sources name: imported, qualified, or bare R in the file's own package."""
    found = set()
    own_r = set()
    for top in (os.path.join(root, "src", "main", "java"), os.path.join(root, "stubs")):
        for dirpath, _, files in os.walk(top):
            for f in files:
                if f == "R.java":
                    own_r.add(os.path.relpath(dirpath, top).replace(os.sep, "."))
                if not f.endswith((".kt", ".java")) or f == "R.java":
                    continue
                text = open(os.path.join(dirpath, f), encoding="utf-8", errors="replace").read()
                imported = re.findall(r"^import\s+([\w.]+)\.R(?:\.[\w.]+)?(?:\s+as\s+\w+)?;?\s*$", text, re.M)
                found.update(imported)
                found.update(re.findall(r"\b([a-z]\w*(?:\.\w+)+)\.R\.(?:%s)\b" % R_TYPES, text))
                bare = re.search(r"(?<![\w.])R\.(?:%s)\." % R_TYPES, text)
                if bare and not re.search(r"^import\s+[\w.]+\.R\s*;?\s*$", text, re.M):
                    pkg = re.search(r"^package\s+([\w.]+)", text, re.M)
                    if pkg:
                        found.add(pkg.group(1))
    found.discard("android")
    return found - own_r


def run_aapt(aar_packages):
    res_dirs = [app_res] if os.path.isdir(app_res) else []
    res_dirs += sorted(glob.glob(os.path.join(aar_res, "*", "res")))
    extra = sorted((r_packages() | set(aar_packages.values())) - {APP_PACKAGE})
    digest = hashlib.sha1()
    for d in res_dirs + [manifest] + ([assets] if os.path.isdir(assets) else []):
        for dirpath, _, files in os.walk(d) if os.path.isdir(d) else [(os.path.dirname(d), [], [os.path.basename(d)])]:
            for f in sorted(files):
                p = os.path.join(dirpath, f)
                digest.update(p.encode())
                digest.update(open(p, "rb").read())
    digest.update(":".join(extra).encode())
    key = digest.hexdigest()
    stamp = os.path.join(target, "r.stamp")
    if stamp_ok(stamp, key) and os.path.exists(apk):
        return
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    # aapt2 (Debian's aapt package): unlike aapt v1 it can pin any type's number (values/public_*.xml)
    flat = os.path.join(target, "res-flat")
    os.makedirs(flat, exist_ok=True)
    zips = []
    for d in res_dirs:
        name = "app" if d == app_res else os.path.basename(os.path.dirname(d))
        z = os.path.join(flat, name + ".zip")
        if d == app_res or not os.path.exists(z):
            subprocess.run(["aapt2", "compile", "--dir", d, "-o", z], check=True)
        zips.append(z)
    cmd = ["aapt2", "link", "-o", apk, "-I", framework, "--manifest", manifest, "--java", gen,
           "--non-final-ids", "--auto-add-overlay", "--extra-packages", ":".join(extra)]
    # Overlays given later win: the libraries' resources first, the app's last, as Android's build merges them.
    for z in reversed(zips[1:]):
        cmd += ["-R", z]
    if zips and zips[0].endswith("app.zip"):
        cmd += ["-R", zips[0]]
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    run = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    sys.stdout.write("".join(l + "\n" for l in run.stdout.split("\n") if l and ": warn: " not in l))
    if run.returncode != 0:
        sys.exit("aapt2 link failed")
    r_classes = os.path.join(target, "r-classes")
    shutil.rmtree(r_classes, ignore_errors=True)
    sources = glob.glob(os.path.join(gen, "**", "*.java"), recursive=True)
    listing = os.path.join(target, "r-sources.txt")
    open(listing, "w").write("\n".join(sources))
    subprocess.run(["javac", "-nowarn", "--release", "11", "-J-Xmx4g", "-d", r_classes, "@" + listing], check=True)
    open(stamp, "w").write(key)


def copy_tree(src, dst):
    for dirpath, _, files in os.walk(src):
        out_dir = os.path.join(dst, os.path.relpath(dirpath, src))
        os.makedirs(out_dir, exist_ok=True)
        for f in files:
            out = os.path.join(out_dir, f)
            src_file = os.path.join(dirpath, f)
            if not os.path.exists(out) or os.path.getmtime(out) < os.path.getmtime(src_file):
                shutil.copy2(src_file, out)


def sync_sources():
    src = os.path.join(root, "src", "main", "java")
    out = os.path.join(target, "app-src")
    listing = os.path.join(root, "excluded-sources.txt")
    excluded = {l.strip() for l in open(listing)} if os.path.exists(listing) else set()
    wanted = set()
    for dirpath, _, files in os.walk(src):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), src).replace(os.sep, "/")
            if rel not in excluded:
                wanted.add(rel)
                dst = os.path.join(out, rel)
                s = os.path.join(src, rel)
                if not os.path.exists(dst) or os.path.getmtime(dst) < os.path.getmtime(s):
                    os.makedirs(os.path.dirname(dst), exist_ok=True)
                    shutil.copy2(s, dst)
    for dirpath, _, files in os.walk(out):
        for f in files:
            rel = os.path.relpath(os.path.join(dirpath, f), out).replace(os.sep, "/")
            if rel not in wanted:
                os.remove(os.path.join(dirpath, f))


def main():
    sync_sources()
    run_aapt(unzip_aars())
    classes = os.path.join(target, "classes")
    copy_tree(libs, classes)
    copy_tree(os.path.join(target, "r-classes"), classes)
    config = os.path.join(target, "test-classes", "com", "android", "tools", "test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    open(config, "w").write("android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\n"
                            "android_custom_package=%s\n" % (manifest, apk, assets, APP_PACKAGE))


main()
