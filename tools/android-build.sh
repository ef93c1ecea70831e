#!/usr/bin/env bash
# The Android steps that Maven has no plugin for (called from pom.xml):
#   prepare    unpack the AARs, compile the resources with Debian's aapt into target/app.ap_ and
#              the libraries' R.java, and copy the sources that kapt reads
#   after-kapt drop kapt's copies of the checked-in Dagger/Hilt files and kapt's source copy
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk

prepare() {
    # stale app classes make Dagger skip factories
    rm -rf $T/classes/com/syrafen $T/kapt-src $T/generated-sources/r $T/aar
    mkdir -p $T/classes $T/test-classes $T/aar $T/generated-sources/r $T/kapt-src
    local res_args=() pkgs=()
    for aar in $T/aars/*/*.aar; do
        local name dir
        name=$(basename "$aar" .aar)
        dir=$T/aar/$name
        unzip -qo "$aar" -d "$dir"
        if [ -f "$dir/classes.jar" ]; then
            case $name in
                monitor-*|core-1.*-test*) unzip -qo "$dir/classes.jar" -d $T/test-classes ;;
                *) unzip -qo "$dir/classes.jar" -d $T/classes ;;
            esac
        fi
        if [ -d "$dir/res" ]; then
            # aapt v1 reads neither <id> tags nor a format on an android: attribute
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
            # nor an @id/ that a layout names before the layout that makes it
            local ids
            ids=$(grep -rhoE '@id/[A-Za-z0-9_]+' "$dir/res" --include='*.xml' | sort -u | sed -E 's#@id/(.*)#<item type="id" name="\1"/>#') || true
            if [ -n "$ids" ]; then
                mkdir -p "$dir/res/values"
                echo "<resources>$ids</resources>" > "$dir/res/values/forward-ids.xml"
            fi
            res_args+=(-S "$dir/res")
        fi
        if [ -s "$dir/R.txt" ]; then
            pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
        fi
    done
    # androidx.core >= 1.7 names android:lStar (API 31), which Debian's framework-res lacks
    local ls=$T/lstar
    mkdir -p $ls/res/values
    echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > $ls/AndroidManifest.xml
    echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' > $ls/res/values/values.xml
    aapt package -f -x -M $ls/AndroidManifest.xml -S $ls/res -I $FW -F $ls/lstar.apk
    local extra
    extra=$(IFS=:; echo "${pkgs[*]}")
    aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
        -I $FW -I $ls/lstar.apk -S src/main/res "${res_args[@]}" --extra-packages "$extra" \
        -J $T/generated-sources/r -F $T/app.ap_
    # the checked-in R.java files are the app's own
    rm -rf $T/generated-sources/r/com/syrafen
    cp -r src/main/java/. stubs/. $T/kapt-src/
    find $T/kapt-src \( -name '*_*Factory.java' -o -name '*_MembersInjector.java' -o -name '*_GeneratedInjector.java' \) -delete
}

after_kapt() {
    local gen=$T/generated-sources/kapt/compile
    if [ -d $gen ]; then
        (cd $gen && find . -name '*.java') | while read -r f; do
            if [ -f "src/main/java/$f" ]; then rm "$gen/$f"; fi
        done
    fi
    rm -rf $T/kapt-src
}

case "$1" in
    prepare) prepare ;;
    after-kapt) after_kapt ;;
esac
