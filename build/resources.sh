#!/usr/bin/env bash
# Android resource step of the Maven build (generate-sources):
# unpacks each AAR's classes into the class path, compiles the libraries' res/ and the app's
# src/main/res with Debian's aapt2 into R.java (final ids, public.xml pins kept) and a resource
# apk, and writes the config that Robolectric reads from the test class path.
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
t="$base/target"
fw=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r" "$t/aar-work"

unpack() { # $1 aar, $2 class output dir
  local aar="$1" out="$2" name work
  name="$(basename "$aar" .aar)"
  work="$t/aar-work/$name"
  if [ ! -d "$work" ]; then
    mkdir -p "$work"
    (cd "$work" && jar xf "$aar")
  fi
  if [ -f "$work/classes.jar" ]; then (cd "$out" && jar xf "$work/classes.jar"); fi
  for lib in "$work"/libs/*.jar; do
    [ -f "$lib" ] && (cd "$out" && jar xf "$lib")
  done
  rm -rf "$out/META-INF"
}

res_args=()
packages=()
for aar in "$t"/aars/*.aar; do
  unpack "$aar" "$t/classes"
  name="$(basename "$aar" .aar)"
  work="$t/aar-work/$name"
  if [ -d "$work/res" ] && [ -n "$(ls -A "$work/res")" ]; then
    [ -f "$work/res.zip" ] || aapt2 compile --dir "$work/res" -o "$work/res.zip"
    res_args+=(-R "$work/res.zip")
  fi
  if [ -s "$work/R.txt" ]; then
    packages+=("$(grep -o 'package="[^"]*"' "$work/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
  fi
done
for aar in "$t"/test-aars/*.aar; do
  [ -f "$aar" ] && unpack "$aar" "$t/test-classes"
done

rm -f "$t/app-res.zip"
aapt2 compile --dir "$base/src/main/res" -o "$t/app-res.zip"
extra=$(IFS=:; echo "${packages[*]}")
aapt2 link -o "$t/resources.ap_" -I "$fw" \
  --manifest "$base/src/main/AndroidManifest.xml" \
  --auto-add-overlay --no-version-vectors \
  --java "$t/generated-sources/r" --extra-packages "$extra" \
  -A "$base/src/main/assets" "${res_args[@]}" -R "$t/app-res.zip"

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=solmenia.app.translatez
PROPS
