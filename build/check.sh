#!/usr/bin/env bash
# Quick compile check outside Maven, into a private folder (several people may run it at once):
#   build/check.sh [OUT]        default OUT=/tmp/check-$USER
# Runs aapt (keeping the last good R.java if aapt fails), then javac over src/main/java and stubs/,
# with no excludes; prints aapt's errors and javac's. Needs one `mvn -B test-compile` run first
# (for target/aar and the dependency jars in ~/.m2).
set -uo pipefail
cd "$(dirname "$0")/.."
OUT="${1:-/tmp/check-${USER:-root}}"
mkdir -p "$OUT/gen" "$OUT/classes"
if [ ! -s "$OUT/cp.txt" ]; then
  mvn -B -q -o dependency:build-classpath -Dmdep.outputFile="$OUT/cp.txt" >/dev/null
fi
AARCLS="$OUT/aarclasses"
if [ ! -d "$AARCLS" ]; then
  mkdir -p "$AARCLS"
  for aar in target/aar/main/*.aar; do
    d="$OUT/aar/$(basename "${aar%.aar}")"; mkdir -p "$d"; (cd "$d" && jar xf "$OLDPWD/$aar")
    [ -f "$d/classes.jar" ] && (cd "$AARCLS" && jar xf "$d/classes.jar")
  done
fi
extra=$(for d in "$OUT"/aar/*/; do [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && echo "-S $d/res"; done)
pk=$(for d in "$OUT"/aar/*/; do [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1; done | paste -sd:)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf "$OUT/gen.new"; mkdir -p "$OUT/gen.new"
if aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $extra "${assets[@]}" \
     -I /usr/share/android-framework-res/framework-res.apk -J "$OUT/gen.new" -F "$OUT/res.ap_" --extra-packages "$pk" 2>"$OUT/aapt.err"; then
  rm -rf "$OUT/gen"; mv "$OUT/gen.new" "$OUT/gen"
else
  echo "== aapt FAILED (using the last good R.java):"; cat "$OUT/aapt.err"
fi
cp="$(tr ':' '\n' < "$OUT/cp.txt" | grep -v '\.aar$' | paste -sd:):$AARCLS"
find src/main/java stubs "$OUT/gen" -name '*.java' 2>/dev/null > "$OUT/files.txt"
javac -nowarn -encoding UTF-8 --release 8 -proc:none -Xmaxerrs 100000 -cp "$cp" -d "$OUT/classes" @"$OUT/files.txt" 2>"$OUT/javac.err"
rc=$?
grep -E '^(src|stubs|/)[^ ]*\.java:[0-9]+: error' "$OUT/javac.err" | sed "s|^$PWD/||" > "$OUT/errors.txt"
echo "== javac: $(wc -l < "$OUT/errors.txt") errors (full text: $OUT/javac.err; one line each: $OUT/errors.txt)"
exit $rc
