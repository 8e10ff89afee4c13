#!/bin/bash
# Build step run by Maven in generate-sources (see README): puts the classes of each AAR on the class
# paths (test-only AARs on the test class path; a jar of them for kotlinc), links the resources of the AARs and of the app with
# Debian's aapt2 into R.java and a resource apk, and writes a small R per library package (and com.basis)
# whose nested classes extend the app's R, so library code reading e.g. androidx.appcompat.R finds its ids.
set -euo pipefail
T=$1 FW=$2
B=$(cd "$(dirname "$0")/.." && pwd)
A=$T/aars R=$T/android G=$T/generated-sources/r
mkdir -p "$A" "$R/flat" "$G" "$T/classes" "$T/test-classes"
main=$(tr ':' '\n' < "$T/aars-main.txt")
links=() pkgs=(com.basis)
for aar in $(tr ':' '\n' < "$T/aars-test.txt"); do
  n=$(basename "$aar" .aar) d=$A/$(basename "$aar" .aar)
  [ -d "$d" ] || unzip -qo "$aar" -d "$d"
  dest=$T/test-classes
  grep -qxF "$aar" <<<"$main" && dest=$T/classes
  [ "$dest" = "$T/classes" ] && dest=$A/main-classes
  if [ ! -f "$d/.extracted" ]; then
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$dest"; done
    touch "$d/.extracted"
  fi
  [ "$dest" = "$A/main-classes" ] || continue
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    [ -f "$R/flat/$n.zip" ] || aapt2 compile --dir "$d/res" -o "$R/flat/$n.zip"
    links+=(-R "$R/flat/$n.zip")
  fi
done
# kotlinc finds the nested classes of a class folder on its class path only in a jar
if [ ! -f "$T/aar-classes.jar" ]; then
  jar cf "$T/aar-classes.jar" -C "$A/main-classes" .
  cp -r "$A/main-classes/." "$T/classes/"
fi
if [ -d "$B/src/main/res" ]; then
  aapt2 compile --dir "$B/src/main/res" -o "$R/flat/app.zip"
  links+=(-R "$R/flat/app.zip")
fi
assets=()
[ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
aapt2 link -I "$FW" --manifest "$B/src/main/AndroidManifest.xml" --auto-add-overlay "${links[@]}" \
  "${assets[@]}" --java "$G" -o "$R/resources.ap_"
app=$G/com/cw/character/R.java
sed -i 's/public static final class/public static class/' "$app"
types=$(grep -o 'public static class [a-z_]*' "$app" | awk '{print $4}')
for p in $(printf '%s\n' "${pkgs[@]}" | sort -u); do
  [ "$p" = com.cw.character ] && continue
  mkdir -p "$G/${p//.//}"
  { echo "package $p;"; echo "public final class R {"
    for t in $types; do echo "  public static class $t extends com.cw.character.R.$t {}"; done
    echo "}"; } > "$G/${p//.//}/R.java"
done
