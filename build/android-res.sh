#!/usr/bin/env bash
# Android resources and AAR classes for the JVM build (run by Maven in generate-sources):
# puts each unpacked AAR's classes on the class path, runs Debian's aapt over the app's, the stubs' and the AARs'
# resources to write R (app package plus every AAR package) and the resource package Robolectric reads.
# Usage: android-res.sh <build dir> <extra R packages, colon-separated>
set -euo pipefail
target=$1
extra=$2
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$target/classes" "$target/generated-sources/r" "$target/test-classes/com/android/tools"

# AARs are unpacked, and their classes (and jars inside them) go into the class output, once per build dir
if [ ! -f "$target/aars.unpacked" ]; then
    for aar in "$target"/aar-files/*.aar "$target"/test-aar-files/*.aar; do
        dir=$(dirname "$aar")
        dir=${dir%-files}s/$(basename "$aar" .aar)
        mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    done
    # aapt v1 reads ids only in the <item type="id"> form
    find "$aars" -path '*/res/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
    for jar in "$aars"/*/classes.jar "$aars"/*/libs/*.jar; do
        [ -f "$jar" ] && unzip -qq -o "$jar" -x "META-INF/*" -d "$target/classes" >/dev/null
    done
    touch "$target/aars.unpacked"
fi

res_args=(-S "$base/src/main/res")
[ -d "$base/stubs/res" ] && res_args+=(-S "$base/stubs/res")
packages=$extra
for dir in "$aars"/*/; do
    [ -f "$dir/AndroidManifest.xml" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
        packages=$packages:$pkg
    fi
done
asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay \
    -J "$target/generated-sources/r" \
    -M "$base/src/main/AndroidManifest.xml" \
    "${res_args[@]}" "${asset_args[@]}" \
    -I "$framework" \
    --extra-packages "${packages#:}" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.galnelor.youmi
PROPS
