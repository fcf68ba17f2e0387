#!/usr/bin/env python3
"""Build step of generate-sources (run by exec-maven-plugin from pom.xml).

1. Links every file of src/main/java that is not on the pom's kept-out list into target/app-src.
2. Unzips the AARs that maven-dependency-plugin copied to target/aars: their classes go to
   target/classes, their res folders are patched so that Debian's aapt (v1) reads them.
3. Runs aapt: R of the app (package com.evrelix.miui) and the resource apk target/resources.ap_.
4. Writes each library's R class from its R.txt, with the ids of the app's R.txt.
5. Writes com/android/tools/test_config.properties for Robolectric.
"""
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
R_PACKAGE = "com.evrelix.miui"


def kept_out():
    ns = {"m": "http://maven.apache.org/POM/4.0.0"}
    text = ET.parse(os.path.join(ROOT, "pom.xml")).getroot().find("m:properties/m:app.keptOut", ns).text or ""
    return {line.strip() for line in text.splitlines() if line.strip()}


def link_sources():
    src = os.path.join(ROOT, "src", "main", "java")
    out = os.path.join(TARGET, "app-src")
    shutil.rmtree(out, ignore_errors=True)
    skip = kept_out()
    unknown = set(skip)
    for folder, _, files in os.walk(src):
        for name in files:
            path = os.path.join(folder, name)
            rel = os.path.relpath(path, src)
            unknown.discard(rel)
            if rel in skip:
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            os.symlink(path, dest)
    if unknown:
        sys.exit("kept-out list names files that do not exist: " + ", ".join(sorted(unknown)))


def unzip_classes(jar, classes):
    with zipfile.ZipFile(jar) as z:
        for entry in z.namelist():
            if entry.endswith("/") or entry == "module-info.class" or entry.endswith("/module-info.class"):
                continue
            if entry.startswith("META-INF/"):
                if entry.startswith("META-INF/versions/") or not entry.endswith(".kotlin_module"):
                    continue
            z.extract(entry, classes)


def patch_res(res):
    """The seven mends that make modern AndroidX/Material resources readable by aapt v1."""
    for name in os.listdir(res):
        m = re.search(r"-v(\d+)$", name)
        if m and int(m.group(1)) > 29:
            shutil.rmtree(os.path.join(res, name))
    macros = {}
    for folder, _, files in os.walk(res):
        for f in files:
            if f.endswith(".xml") and os.path.basename(folder).startswith("values"):
                text = open(os.path.join(folder, f), encoding="utf-8").read()
                for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
                    macros[m.group(1)] = m.group(2)
    for folder, _, files in os.walk(res):
        values = os.path.basename(folder).startswith("values")
        for f in files:
            if not f.endswith(".xml"):
                continue
            path = os.path.join(folder, f)
            text = open(path, encoding="utf-8").read()
            new = text.replace('<attr name="android:lStar"/>', "")
            new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r"@macro/([A-Za-z0-9_.]+)", lambda m: macros.get(m.group(1), m.group(0)), new)
            new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", new)
            new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', new)
            new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', new)
            new = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
            if not values:
                new = new.replace('"@id/', '"@+id/')
            if new != text:
                open(path, "w", encoding="utf-8").write(new)


def unpack_aars():
    aars = os.path.join(TARGET, "aars")
    unpacked = os.path.join(TARGET, "aar-unpacked")
    classes = os.path.join(TARGET, "classes")
    shutil.rmtree(unpacked, ignore_errors=True)
    os.makedirs(classes, exist_ok=True)
    libs = []
    for aar in sorted(os.listdir(aars)) if os.path.isdir(aars) else []:
        if not aar.endswith(".aar"):
            continue
        dest = os.path.join(unpacked, aar[:-4])
        with zipfile.ZipFile(os.path.join(aars, aar)) as z:
            z.extractall(dest)
        jars = [os.path.join(dest, "classes.jar")]
        if os.path.isdir(os.path.join(dest, "libs")):
            jars += [os.path.join(dest, "libs", j) for j in os.listdir(os.path.join(dest, "libs")) if j.endswith(".jar")]
        for jar in jars:
            if os.path.isfile(jar):
                unzip_classes(jar, classes)
        package = ET.parse(os.path.join(dest, "AndroidManifest.xml")).getroot().get("package")
        res = os.path.join(dest, "res")
        if os.path.isdir(res):
            patch_res(res)
        libs.append((package, dest))
    return libs


def run_aapt(libs):
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    # aapt v1 knows the attributes of API 29 only: its copy of the manifest leaves out the service
    # type that API 34 added (Robolectric reads the manifest itself).
    manifest = open(os.path.join(ROOT, "src", "main", "AndroidManifest.xml"), encoding="utf-8").read()
    os.makedirs(os.path.join(TARGET, "aapt"), exist_ok=True)
    aapt_manifest = os.path.join(TARGET, "aapt", "AndroidManifest.xml")
    open(aapt_manifest, "w", encoding="utf-8").write(manifest.replace(' android:foregroundServiceType="specialUse"', ""))
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", aapt_manifest, "-I", FRAMEWORK,
           "--custom-package", R_PACKAGE, "-J", gen,
           "--output-text-symbols", TARGET, "-F", os.path.join(TARGET, "resources.ap_")]
    app_res = os.path.join(ROOT, "src", "main", "res")
    if os.path.isdir(app_res):
        cmd += ["-S", app_res]
    for package, dest in libs:
        # The old support libraries (which the changelog view needs) hold the same resources as
        # their AndroidX successors; aapt has those already, and a second copy conflicts.
        if os.path.isdir(os.path.join(dest, "res")) and not package.startswith("android.support."):
            cmd += ["-S", os.path.join(dest, "res")]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    if subprocess.run(cmd).returncode != 0:
        sys.exit("aapt failed")
    return gen


def read_symbols(path):
    """{(type, name): value text} of an R.txt."""
    symbols = {}
    for line in open(path, encoding="utf-8"):
        parts = line.split(None, 3)
        if len(parts) == 4:
            symbols[(parts[1], parts[2])] = parts[3].strip()
    return symbols


def write_library_r(libs, gen):
    app = read_symbols(os.path.join(TARGET, "R.txt"))
    done = {R_PACKAGE}
    for package, dest in libs:
        rtxt = os.path.join(dest, "R.txt")
        if package in done or not os.path.isfile(rtxt):
            continue
        done.add(package)
        by_type = {}
        for line in open(rtxt, encoding="utf-8"):
            parts = line.split(None, 3)
            if len(parts) < 3:
                continue
            kind, rtype, name = parts[:3]
            value = app.get((rtype, name))
            if value is None:
                if kind == "int[]":
                    value = "{ }"
                elif name == "ColorStateListItem_android_lStar":
                    value = app.get(("styleable", "ColorStateListItem_lStar"), "0")
                else:
                    value = "0"
            by_type.setdefault(rtype, []).append((kind, name, value))
        lines = ["package %s;" % package, "", "public final class R {"]
        for rtype, fields in sorted(by_type.items()):
            lines.append("    public static final class %s {" % rtype)
            for kind, name, value in fields:
                lines.append("        public static final %s %s = %s;" % (kind, name, value))
            lines.append("    }")
        lines.append("}")
        out = os.path.join(gen, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(out), exist_ok=True)
        open(out, "w", encoding="utf-8").write("\n".join(lines) + "\n")


def write_test_config():
    folder = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=%s\n" % R_PACKAGE)


def main():
    link_sources()
    libs = unpack_aars()
    gen = run_aapt(libs)
    write_library_r(libs, gen)
    write_test_config()


if __name__ == "__main__":
    main()
