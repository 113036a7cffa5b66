#!/usr/bin/env python3
"""Build step called by the pom (generate-sources): unpacks the AARs that Maven copied to
target/aar (their classes into target/classes), rewrites the few library resources that
Debian's aapt v1 rejects, runs aapt to make R (in the package the sources import it from, and
each library's own R) and the resource APK, and writes Robolectric's test_config.properties."""
import os
import re
import subprocess
import sys
import zipfile

BASE = os.path.abspath(sys.argv[1] if len(sys.argv) > 1 else ".")
TARGET = os.path.join(BASE, "target")
APP_PACKAGE = "net.zennotia.reader"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
NO_R = {APP_PACKAGE}
# com.bumptech.glide keeps its own top-level R$string in the sources: its R is made without it.
KEPT_NESTED = {"com.bumptech.glide": "string"}


def rewrite_values(text):
    text = re.sub(r'<id\s+name=("[^"]*")\s*/>', r'<item type="id" name=\1/>', text)

    def styleable(m):
        seen = set()

        def once(a):
            # An attr named twice in one styleable (constraintlayout) is kept once.
            if a.group(1) in seen:
                return ""
            seen.add(a.group(1))
            return a.group(0)
        body = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:)', r'<attr \1', m.group(0))
        body = re.sub(r'(<attr\s+name="android:[^"]*")\s+format="[^"]*"', r'\1', body)
        return re.sub(r'<attr\s+name="([^"]*)"[^>]*?/>', once, body)
    return re.sub(r"<declare-styleable.*?</declare-styleable>", styleable, text, flags=re.S)


def unpack(aar, out):
    res_dirs, packages = [], []
    with zipfile.ZipFile(aar) as z:
        names = z.namelist()
        if "AndroidManifest.xml" in names:
            m = re.search(r'package="([^"]+)"', z.read("AndroidManifest.xml").decode("utf-8"))
            if m:
                packages.append(m.group(1))
        for name in names:
            if name == "classes.jar" or (name.startswith("libs/") and name.endswith(".jar")):
                with z.open(name) as jar, zipfile.ZipFile(jar) as classes:
                    for entry in classes.namelist():
                        if entry.endswith(".class") or not (entry.startswith("META-INF/") or entry.endswith("/")):
                            classes.extract(entry, os.path.join(TARGET, "classes"))
        res = [n for n in names if n.startswith("res/") and not n.endswith("/")]
        if res:
            root = os.path.join(out, "res")
            ids = set()
            for name in res:
                data = z.read(name)
                if name.endswith(".xml"):
                    text = data.decode("utf-8")
                    if name.startswith("res/values"):
                        text = rewrite_values(text)
                    elif name.startswith("res/layout"):
                        ids.update(re.findall(r'"@id/([A-Za-z0-9_]+)"', text))
                    data = text.encode("utf-8")
                path = os.path.join(out, name)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                with open(path, "wb") as fh:
                    fh.write(data)
            if ids:
                # aapt v1 wants an id declared before a layout refers to it with @id/.
                os.makedirs(os.path.join(root, "values"), exist_ok=True)
                with open(os.path.join(root, "values", "forward_ids.xml"), "w") as fh:
                    fh.write("<resources>\n" + "".join(
                        '    <item type="id" name="%s"/>\n' % i for i in sorted(ids)) + "</resources>\n")
            res_dirs.append(root)
    return res_dirs, packages


def r_package():
    """The package that the sources import R from."""
    found = {}
    for root, _, files in os.walk(os.path.join(BASE, "src", "main", "java")):
        for name in files:
            with open(os.path.join(root, name), encoding="utf-8") as fh:
                for m in re.finditer(r"^import ([\w.]+)\.R;", fh.read(), re.M):
                    found[m.group(1)] = found.get(m.group(1), 0) + 1
    return max(found, key=found.get)


def main():
    aar_dir = os.path.join(TARGET, "aar")
    res_dirs, packages = [], []
    for aar in sorted(os.listdir(aar_dir)) if os.path.isdir(aar_dir) else []:
        r, p = unpack(os.path.join(aar_dir, aar), os.path.join(TARGET, "aar-unpacked", aar[:-4]))
        res_dirs += r
        packages += [x for x in p if x not in NO_R and x not in packages]
    gen = os.path.join(TARGET, "generated-sources", "r")
    os.makedirs(gen, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(BASE, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "-J", gen, "--custom-package", r_package(),
           "-F", os.path.join(TARGET, "resources.ap_")]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    for d in [os.path.join(BASE, "src", "main", "res")] + res_dirs:
        if os.path.isdir(d):
            cmd += ["-S", d]
    subprocess.run(cmd, check=True)
    for package, nested in KEPT_NESTED.items():
        r = os.path.join(gen, *package.split("."), "R.java")
        if os.path.exists(r):
            with open(r) as fh:
                text = fh.read()
            text = re.sub(r"\n    public static final class %s \{.*?\n    \}\n" % nested, "\n", text, flags=re.S)
            with open(r, "w") as fh:
                fh.write(text)
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as fh:
        fh.write("android_merged_manifest=%s\n" % os.path.join(BASE, "src", "main", "AndroidManifest.xml"))
        fh.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        fh.write("android_custom_package=%s\n" % APP_PACKAGE)


if __name__ == "__main__":
    main()
