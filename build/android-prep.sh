#!/usr/bin/env bash
# android-prep.sh BASEDIR BUILD_DIR APP_PACKAGE FRAMEWORK_RES_APK
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin copied every
# AAR dependency to BUILD_DIR/android/aars/<groupId>.<artifactId>.aar.
#  1. unzips each AAR to BUILD_DIR/android/aar/<name>/ and its classes.jar (+ libs/*.jar)
#     into BUILD_DIR/classes, so those classes are on the compile and the test class path;
#  2. runs aapt over src/main/res + every AAR's res/: R.java for the app package and for
#     each AAR package that has resources, and the resource apk that Robolectric loads.
set -euo pipefail
BASE=${1:?basedir}; OUT=${2:?build dir}; PKG=${3:?app package}; FW=${4:?framework-res.apk}
WORK="$OUT/android"; CLASSES="$OUT/classes"; GEN="$OUT/generated-sources/aapt"; APK="$WORK/resources.ap_"
command -v aapt >/dev/null || { echo "android-prep: aapt not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$FW" ] || { echo "android-prep: $FW not found (apt-get install android-framework-res)" >&2; exit 1; }
mkdir -p "$CLASSES/.aar-stamps" "$WORK/aar"

extract() { # ZIP DEST
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"
  else mkdir -p "$2" && (cd "$2" && jar xf "$1"); fi
}

for aar in "$WORK"/aars/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar); dir="$WORK/aar/$name"
  if [ ! -f "$dir/.unpacked" ] || [ "$aar" -nt "$dir/.unpacked" ]; then
    rm -rf "$dir"; extract "$aar" "$dir"; touch "$dir/.unpacked"
  fi
  stamp="$CLASSES/.aar-stamps/$name"
  if [ ! -f "$stamp" ] || [ "$dir/.unpacked" -nt "$stamp" ]; then
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then extract "$jar" "$CLASSES"; fi
    done
    touch "$stamp"
  fi
done

# aapt: app res first (it wins), then each AAR's res/ as an overlay; skipped when nothing changed.
if [ -f "$APK" ] && [ -d "$GEN" ] && [ -z "$(find "$BASE/src/main/res" "$BASE/src/main/assets" "$BASE/src/main/AndroidManifest.xml" \
      "$WORK/aars" "${BASH_SOURCE[0]}" "$FW" -newer "$APK" -print -quit)" ]; then
  echo "android-prep: resources up to date"; exit 0
fi
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for dir in "$WORK"/aar/*/; do
  dir=${dir%/}
  if [ -d "$dir/res" ]; then RES_ARGS+=(-S "$dir/res"); fi
  if [ -s "$dir/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ "$p" != "$PKG" ]; then PKGS+=("$p"); fi
  fi
done
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" \
  "${RES_ARGS[@]}" \
  -A "$BASE/src/main/assets" \
  --extra-packages "$EXTRA" \
  -J "$GEN" \
  -F "$APK"
