#!/usr/bin/env python3
"""Rewrites the compiler's <excludes> in pom.xml from build/excluded.txt (one source path a line,
relative to src/main/java). The list holds the files not yet joined to the build."""
import re, os
root = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..")
names = [l.strip() for l in open(os.path.join(root, "build/excluded.txt")) if l.strip()]
pom = open(os.path.join(root, "pom.xml")).read()
body = "".join("            <exclude>%s</exclude>\n" % n for n in names)
pom = re.sub(r"(<excludes>\n)(.*?)(\s*</excludes>)", lambda m: m.group(1) + body + "          </excludes>", pom, flags=re.S)
open(os.path.join(root, "pom.xml"), "w").write(pom)
print("excluded: %d files" % len(names))
