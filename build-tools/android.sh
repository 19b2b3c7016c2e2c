#!/bin/bash
# The Android part of the build, run by Maven at generate-sources (pom.xml):
#  1. copies the sources that are in (src/main/java less build-tools/excluded-sources.txt) to target/src-in;
#  2. unpacks each AAR (copied by maven-dependency-plugin to target/aar-files) and puts its classes on the class path;
#  3. links src/main/res (and src/main/assets) with the AARs' resources by Debian's aapt against framework-res.apk,
#     making R (target/generated-sources/r) and the resource APK that Robolectric reads (target/resources.ap_).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

rm -rf $T/src-in && mkdir -p $T/src-in $T/classes $T/generated-sources/r
(cd src/main/java && find . -type f | sed 's|^\./||' | sort) \
  | { grep -vxFf <(grep -v '^#' build-tools/excluded-sources.txt | sed 's/[[:space:]].*//' | grep .) || true; } \
  | (cd src/main/java && tar -cf - -T -) | tar -xf - -C $T/src-in

res_args=(-S src/main/res)
packages=()
for file in $T/aar-files/*.aar; do
  aar=$T/aars/$(basename "$file" .aar)
  if [ ! -d "$aar" ]; then
    (mkdir -p "$aar" && cd "$aar" && jar xf "../../../$file")
    # aapt 1 reads <id name="x"/> only in its older form <item type="id" name="x"/>
    [ -d "$aar/res/values" ] && sed -i 's|<id name="\([^"]*\)" */>|<item type="id" name="\1"/>|g' "$aar"/res/values/*.xml
  fi
  [ -f "$aar/classes.jar" ] && (cd $T/classes && jar xf "../../$aar/classes.jar")
  for lib in "$aar"/libs/*.jar; do [ -f "$lib" ] && (cd $T/classes && jar xf "../../$lib"); done
  pkg=$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ] && ! grep -qx "$(basename "$aar")" build-tools/unlinked-aars.txt; then
    res_args+=(-S "$aar/res")
    packages+=("$pkg")
  fi
done
rm -f $T/classes/META-INF/MANIFEST.MF
extra=$(IFS=:; echo "${packages[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -J $T/generated-sources/r \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" -I $FRAMEWORK \
  --extra-packages "$extra" -F $T/resources.ap_
