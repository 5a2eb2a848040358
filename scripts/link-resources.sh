#!/usr/bin/env bash
# Unpacks every AAR that pom.xml copied to target/aar and puts the classes of each (classes.jar
# and libs/*.jar) into target/classes, where the compiler and the tests find them; links src/main/res with the AARs' res/ through Debian's aapt into
# the R classes and target/resources.ap_, and tells Robolectric where these lie.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$(pwd)
aar=target/aar
framework=/usr/share/android-framework-res/framework-res.apk

rm -rf target/generated-sources/r
mkdir -p target/classes target/generated-sources/r target/test-classes/com/android/tools
res=()
packages=()
for file in "$aar"/*.aar; do
    dir=${file%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$top/$file")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd target/classes && jar xf "$top/$jar")
    done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        # aapt knows ids only in their <item type="id"> form, none that a file uses before it
        # declares it, and no format given again for a framework attribute; android:lStar (API 31)
        # is not in the API 29 framework, so core's colour-list styleable gets a local attribute
        # in its place, which keeps the R field that core's code reads
        find "$dir/res" -name '*.xml' -exec sed -i -e 's#<id name=#<item type="id" name=#' \
            -e 's#"@id/#"@+id/#g' -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
            -e 's#<attr name="android:lStar"/>#<attr format="float" name="android_lStar"/>#' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
rm -rf target/classes/META-INF

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f --auto-add-overlay -m \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I "$framework" --extra-packages "$extra" \
    -J target/generated-sources/r -F target/resources.ap_

cat > target/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$top/target/resources.ap_
android_merged_assets=$top/src/main/assets
android_custom_package=com.melsavo.renvovo
PROPS
