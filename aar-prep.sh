#!/usr/bin/env bash
# Run by pom.xml (exec-maven-plugin, generate-sources). Unpacks each AAR's classes.jar + libs/*.jar into
# target/classes (test-only AARs: target/test-classes), runs aapt v1 -> target/resources.ap_ + R.java for the app
# and every AAR package with resources, and writes Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
base=$1 out=$2 framework=$3
command -v aapt >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework not found: apt-get install android-framework-res" >&2; exit 1; }

declare -A seen=()
res=() pkgs=()
rm -rf "$out/aar"
unpack() { # $1 = list file, $2 = directory the classes go to
  local list=() aar dir jar
  IFS=: read -r -a list < "$1" || true
  for aar in "${list[@]}"; do
    if [ -n "${seen[$aar]:-}" ]; then continue; fi   # the test list repeats the main AARs
    seen[$aar]=1
    dir="$out/aar/${#seen[@]}-$(basename "$aar" .aar)"
    mkdir -p "$dir" "$2"
    unzip -q "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$2"; fi
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      res+=(-S "$dir/res")
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  done
}
unpack "$out/aars-main.txt" "$out/classes"
unpack "$out/aars-test.txt" "$out/test-classes"

gen="$out/generated-sources/aapt"
rm -rf "$gen"; mkdir -p "$gen"
# first -S wins a clash; --extra-packages writes the R class again per library package (libraries read their own R)
args=(package -f -m --auto-add-overlay -I "$framework" -M "$base/src/main/AndroidManifest.xml"
      -S "$base/src/main/res" -S "$base/stubs/res" "${res[@]}" -J "$gen" -F "$out/resources.ap_")
if [ -d "$base/src/main/assets" ]; then args+=(-A "$base/src/main/assets"); fi
if [ ${#pkgs[@]} -gt 0 ]; then args+=(--extra-packages "$(IFS=:; echo "${pkgs[*]}")"); fi
aapt "${args[@]}"

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
PROPS
