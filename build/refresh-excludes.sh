#!/usr/bin/env bash
# Recomputes build/excluded.txt as the files that do not compile yet (a file with an error is left
# out, then the rest is compiled again, until it compiles), and rewrites pom.xml's <excludes>.
# Serialised with flock, so several people may call it. Uses build/check.sh's folder.
set -uo pipefail
cd "$(dirname "$0")/.."
exec 9>/tmp/refresh-excludes.lock; flock 9
OUT=/tmp/check-excludes
build/check.sh "$OUT" >/dev/null 2>&1
cp="$(tr ':' '\n' < "$OUT/cp.txt" | grep -v '\.aar$' | paste -sd:):$OUT/aarclasses"
find src/main/java -name '*.java' | sort > "$OUT/ok.txt"
for i in $(seq 1 30); do
  { find "$OUT/gen" stubs -name '*.java' 2>/dev/null; cat "$OUT/ok.txt"; } > "$OUT/files2.txt"
  rm -rf "$OUT/okcls"; mkdir -p "$OUT/okcls"
  javac -nowarn -encoding UTF-8 --release 8 -proc:none -Xmaxerrs 100000 -cp "$cp" -d "$OUT/okcls" @"$OUT/files2.txt" 2>"$OUT/ok.err"
  grep -oE '^(src|stubs)[^:]*\.java' "$OUT/ok.err" | sort -u > "$OUT/bad.txt"
  [ -s "$OUT/bad.txt" ] || break
  if grep -q '^stubs' "$OUT/bad.txt"; then echo "stubs/ does not compile:"; grep -E '^stubs' "$OUT/ok.err" | head -20; exit 1; fi
  grep -vxFf "$OUT/bad.txt" "$OUT/ok.txt" > "$OUT/ok2.txt"; mv "$OUT/ok2.txt" "$OUT/ok.txt"
done
find src/main/java -name '*.java' | sort | grep -vxFf "$OUT/ok.txt" | sed 's|^src/main/java/||' > build/excluded.txt
python3 build/excludes.py
