#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (lists written by dependency:build-classpath), puts their
# classes into the output folders and runs aapt for R and resources.ap_ (assets included).
# Usage: android.sh <build directory>
set -euo pipefail

out="$1"
base="$(cd "$(dirname "$0")/.." && pwd)"
aars="$out/aars"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$aars" "$out/classes" "$out/test-classes" "$out/generated-sources/r"

split() { tr ':' '\n' < "$1" | grep '\.aar$' || true; }

# Unpacks one AAR into $aars/<name> (once) and prints that folder.
unpack() {
  local dir="$aars/$(basename "$1" .aar)"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -qo "$1" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt 1 does not read three forms that aapt2-built AARs use.
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' \
        -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g' \
        -e 's#"@id/#"@+id/#g' {} +
    fi
    touch "$dir/.done"
  fi
  echo "$dir"
}

# Copies the classes of an unpacked AAR into a class folder.
classes() {
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null
  done
  return 0
}

res_args=()
packages=()
main_list="$(split "$out/aars-main.txt")"
for aar in $main_list; do
  dir="$(unpack "$aar")"
  classes "$dir" "$out/classes"
  if [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  [ -n "$pkg" ] && packages+=("$pkg")
done
for aar in $(split "$out/aars-test.txt"); do
  if ! grep -qxF "$aar" <<< "$main_list"; then
    classes "$(unpack "$aar")" "$out/test-classes"
  fi
done

extra="$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd ':' -)"
status=0
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  --extra-packages "$extra" \
  -J "$out/generated-sources/r" \
  -F "$out/resources.ap_" > "$out/aapt.log" 2>&1 || status=$?
grep -v 'nothing matches overlay file' "$out/aapt.log" >&2 || true
exit $status
