#!/usr/bin/env python3
"""Android part of the Maven build (run by exec-maven-plugin in generate-sources).

1. Unpacks each AAR's classes.jar and libs/*.jar: the app's AARs (target/aars) into target/classes,
   the test-only AARs (target/test-aars) into target/test-classes.
2. Copies each AAR's res/ into target/aar-res/, changed so that Debian's aapt (v1, API 29) reads it.
3. Runs aapt: R.java for the app and every library package into target/generated-sources/r, and the
   compiled resources with the manifest and assets into target/resources.ap_ (read by Robolectric).

Usage: android_build.py <build dir> <framework-res.apk>
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET, FRAMEWORK = sys.argv[1], sys.argv[2]
MANIFEST = os.path.join(ROOT, "src/main/AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "src/main/res")
ASSETS = os.path.join(ROOT, "src/main/assets")
AAR_RES = os.path.join(TARGET, "aar-res")


def unpack_classes(aar, dest):
    with zipfile.ZipFile(aar) as z:
        for name in z.namelist():
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with z.open(name) as jar, zipfile.ZipFile(jar) as inner:
                    for entry in inner.namelist():
                        if entry.endswith(".class") and not entry.startswith("META-INF/"):
                            inner.extract(entry, dest)


def api_level(qualifiers):
    m = re.search(r"(?:^|-)v(\d+)$", qualifiers)
    return int(m.group(1)) if m else 0


def fix_values(text):
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    return text


def copy_res(aar, name):
    """Copies an AAR's res/ (changed for aapt v1); returns (res dir, package) or None."""
    dest = os.path.join(AAR_RES, name)
    with zipfile.ZipFile(aar) as z:
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        entries = [e for e in z.namelist() if e.startswith("res/") and not e.endswith("/")]
        if not entries:
            return None
        if not os.path.isdir(dest):
            macros = {}
            for entry in entries:
                if entry.startswith("res/values") and entry.endswith(".xml"):
                    macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', z.read(entry).decode("utf-8")))
            for entry in entries:
                folder = entry.split("/")[1]
                qualifiers = folder.split("-", 1)[1] if "-" in folder else ""
                if api_level(qualifiers) >= 30:
                    continue
                out = os.path.join(dest, entry)
                os.makedirs(os.path.dirname(out), exist_ok=True)
                data = z.read(entry)
                if entry.endswith(".xml"):
                    text = data.decode("utf-8")
                    text = text.replace('android:lStar="', 'android_lStar="')
                    text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], text)
                    if folder.startswith("values"):
                        text = fix_values(text)
                    else:
                        text = text.replace('"@id/', '"@+id/')
                    data = text.encode("utf-8")
                with open(out, "wb") as f:
                    f.write(data)
    return os.path.join(dest, "res"), package


def main():
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    res_dirs, packages = [], []
    for folder, dest in (("aars", classes), ("test-aars", test_classes)):
        src = os.path.join(TARGET, folder)
        if not os.path.isdir(src):
            continue
        for aar in sorted(os.listdir(src)):
            path = os.path.join(src, aar)
            stamp = os.path.join(dest, ".unpacked", aar)
            if not os.path.exists(stamp):
                unpack_classes(path, dest)
                os.makedirs(os.path.dirname(stamp), exist_ok=True)
                open(stamp, "w").close()
            if folder == "aars":
                found = copy_res(path, aar[:-4])
                if found and found[1] not in packages:
                    res_dirs.append(found[0])
                    packages.append(found[1])
    r_dir = os.path.join(TARGET, "generated-sources", "r")
    if os.path.isdir(r_dir):
        shutil.rmtree(r_dir)
    os.makedirs(r_dir)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-I", FRAMEWORK,
           "-J", r_dir, "-F", os.path.join(TARGET, "resources.ap_"), "-S", APP_RES]
    for res in res_dirs:
        cmd += ["-S", res]
    if os.path.isdir(ASSETS):
        cmd += ["-A", ASSETS]
    cmd += ["--extra-packages", ":".join(packages)]
    subprocess.run(cmd, check=True)


if __name__ == "__main__":
    main()
