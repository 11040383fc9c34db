#!/bin/sh
# Build step run by Maven (generate-sources): unpacks the AARs listed by maven-dependency-plugin,
# puts their classes on the class path (test-only AARs on the test class path) and makes R and the
# resource package target/app.ap_ with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
T=target
rm -rf $T/aar $T/generated-sources/r
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r
res=""
pkgs=""
unpack() {
    for aar in $(tr ':' ' ' < "$1"); do
        d=$T/aar/$(basename "$aar" .aar)
        [ -d "$d" ] && continue
        unzip -q -o "$aar" -d "$d"
        for jar in "$d"/classes.jar "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$2"
        done
        if [ "$2" = $T/classes ] && [ -d "$d/res" ]; then
            # aapt v1 reads no <id name="x"/> shorthand
            find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)" */>#<item type="id" name="\1"/>#g' {} +
            res="$res -S $d/res"
            pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
            pkgs="$pkgs${pkgs:+:}$pkg"
        fi
    done
}
unpack $T/aar-main.txt $T/classes
unpack $T/aar-test.txt $T/test-classes
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    --extra-packages "$pkgs" -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/app.ap_
