#!/usr/bin/env bash
# Build step (run by the pom in generate-sources): unpacks the AARs that Maven laid out in
# target/aars, puts their classes on the class path (target/classes, or target/test-classes for
# the test-only androidx.test ones), makes R with Debian's aapt and writes Robolectric's
# test_config.properties.
set -euo pipefail
top=$(pwd)
t=$top/target
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res_args=()
packages=com.midero.usermodule:com.midero.usermodule.ui
for aar in $(find "$t/aars" -name '*.aar' | sort); do
    name=$(dirname "${aar#$t/aars/}" | tr / _)
    dir=$t/aar/$name
    out=$t/classes
    case "$aar" in */androidx/test/*) out=$t/test-classes ;; esac
    if [ ! -d "$dir" ]; then
        mkdir -p "$dir"
        unzip -qo "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
        done
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res_args+=(-S "$dir/res")
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages=$packages:$pkg
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk \
    -S src/main/res "${res_args[@]}" "${assets[@]}" \
    --extra-packages "$packages" \
    -J "$t/generated-sources/r" -F "$t/resources.ap_"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_custom_package=com.talverex.mooc
PROPS
