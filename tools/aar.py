#!/usr/bin/env python3
"""Android build step for Maven (exec-maven-plugin, phase generate-sources).

maven-dependency-plugin has already copied every AAR that Maven resolved to
  target/aar/main/*.aar  (compile+runtime scope)  and  target/aar/test/*.aar  (test scope).
This script
  1. puts the .class files of each AAR's classes.jar and libs/*.jar into target/classes
     (main) or target/test-classes (test), where javac and surefire see them;
  2. runs aapt (aapt1) over src/main/res plus every AAR's res/ to generate com.h8.R and
     the R class of each library package (--extra-packages) into target/generated-sources/r,
     and packages resources + src/main/assets into target/resources.ap_;
  3. writes target/test-classes/com/android/tools/test_config.properties for Robolectric.
Usage: python3 tools/aar.py   (paths are taken relative to this script's parent directory)
"""
import glob
import hashlib
import io
import os
import re
import shutil
import subprocess
import zipfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(base, "target")
framework = os.environ.get("ANDROID_FRAMEWORK_RES",
                           "/usr/share/android-framework-res/framework-res.apk")
manifest = os.path.join(base, "src/main/AndroidManifest.xml")


def package_of(xml):
    return re.search(r'\bpackage\s*=\s*"([^"]+)"', xml).group(1)


def extract_classes(jar_bytes, dest):
    with zipfile.ZipFile(io.BytesIO(jar_bytes)) as jar:
        jar.extractall(dest, [n for n in jar.namelist() if n.endswith(".class")])


app_pkg = package_of(open(manifest, encoding="utf-8").read())
res_dirs = [os.path.join(base, "src/main/res")]
packages = []
seen_res = set()
for scope, dest in (("main", "classes"), ("test", "test-classes")):
    for aar in sorted(glob.glob(os.path.join(target, "aar", scope, "*.aar"))):
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            for n in names:
                if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                    extract_classes(z.read(n), os.path.join(target, dest))
            if scope != "main":
                continue
            pkg = package_of(z.read("AndroidManifest.xml").decode("utf-8"))
            if pkg != app_pkg and pkg not in packages:
                packages.append(pkg)
            res = sorted(n for n in names if n.startswith("res/") and not n.endswith("/"))
            digest = hashlib.sha1(b"".join(n.encode() + z.read(n) for n in res)).hexdigest()
            if res and digest not in seen_res:  # aapt1 rejects an attr declared twice
                seen_res.add(digest)
                out = aar[:-len(".aar")]
                shutil.rmtree(out, ignore_errors=True)
                z.extractall(out, res)
                res_dirs.append(os.path.join(out, "res"))

gen = os.path.join(target, "generated-sources", "r")
apk = os.path.join(target, "resources.ap_")
os.makedirs(gen, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
       "-M", manifest, "-I", framework, "-J", gen, "-F", apk]
if packages:
    cmd += ["--extra-packages", ":".join(packages)]
for d in res_dirs:
    cmd += ["-S", d]
assets = os.path.join(base, "src/main/assets")
if os.path.isdir(assets):
    cmd += ["-A", assets]
subprocess.run(cmd, check=True)

props = os.path.join(target, "test-classes", "com", "android", "tools", "test_config.properties")
os.makedirs(os.path.dirname(props), exist_ok=True)
with open(props, "w", encoding="utf-8") as f:
    f.write("android_merged_manifest=%s\n" % manifest)
    f.write("android_resource_apk=%s\n" % apk)
    f.write("android_custom_package=%s\n" % app_pkg)
