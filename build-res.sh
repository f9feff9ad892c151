#!/bin/sh
# Run by the pom: links R.java's resources against android-all ($1) and adds the monitor AAR's ($2) classes.
set -e
R=src/main/java/app/emergent/villmarkappcf722852/R.java
T=target/res
rm -rf $T target/npm && mkdir -p target/npm target/test-classes && cp -r src/main/res $T
# public.xml keeps R.java's ids
awk 'BEGIN { print "<resources>" }
/ class / { t = $5 }
/ int / { n = $4; if (t == "style") gsub("_", ".", n); printf "<public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", t, n, $6 }
END { print "</resources>" }' $R > $T/values/public.xml

# take PACKAGE@VERSION DIR TYPE: copies each file of DIR that R.java names, as TYPE
take() {
    p=${1%@*}
    mkdir -p target/npm/$p
    tar -xzf "target/npm/$(cd target/npm && npm pack -q "$1" | tail -n 1)" -C target/npm/$p --strip-components=1
    for f in target/npm/$p/$2/*; do
        b=${f##*/}
        n=$(echo "node_modules/$p/$2/${b%.*}" | tr A-Z/ a-z_ | tr -cd a-z0-9_)
        if grep -q " $n = " $R; then cp "$f" $T/$3/$n.${b##*.}; fi
    done
}
take expo-router@5.1.11 assets drawable
take @react-navigation/elements@2.9.47 lib/module/assets drawable
take @expo/vector-icons@14.1.0 build/vendor/react-native-vector-icons/Fonts raw

aapt package -f -M src/main/AndroidManifest.xml -S $T -I "$1" -F target/app.ap_
cd target/test-classes && jar xf "$2" classes.jar && jar xf classes.jar && rm classes.jar
