#!/usr/bin/env bash
# Compile Android resources with Debian's aapt (v1) against API-29 framework-res:
#   - R.java for the app package and for every AAR package (--extra-packages)
#   - resources.ap_ (binary resources; Robolectric's android_resource_apk)
# usage: aapt.sh <basedir> <aar-files-dir> <aar-dir> <res-out-dir> <gen-src-dir> <framework-res.apk>
set -euo pipefail
BASE=$1 AARFILES=$2 AARS=$3 OUT=$4 GEN=$5 FW=$6
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW missing: apt-get install -y android-framework-res" >&2; exit 1; }
rm -rf "$OUT" "$GEN" "$AARS"; mkdir -p "$OUT" "$GEN" "$AARS"

# explode each AAR into $AARS/<groupId>.<artifactId>/
for f in "$AARFILES"/*.aar; do
  d="$AARS/$(basename "$f" .aar)"; mkdir -p "$d"
  (cd "$d" && jar xf "$f")
done

APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$BASE/src/main/AndroidManifest.xml" | head -1)
RES_ARGS=(-S "$BASE/src/main/res")   # left-most -S wins on conflicts: app first
PKGS=()
for d in "$AARS"/*/; do
  d=${d%/}
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  # a library needs an R class only if its R.txt lists symbols
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && [[ " ${PKGS[*]:-} " != *" $p "* ]] && PKGS+=("$p")
  fi
done
EXTRA=$(IFS=:; echo "${PKGS[*]}")
aapt package -f -m --auto-add-overlay \
  -M "$BASE/src/main/AndroidManifest.xml" -I "$FW" \
  "${RES_ARGS[@]}" \
  -J "$GEN" --extra-packages "$EXTRA" \
  -F "$OUT/resources.ap_"
