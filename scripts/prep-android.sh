#!/bin/bash
# Build step (generate-sources): links the compiled first-commit sources into target/src-main (leaving out those
# named in scripts/not-compiled.txt), unpacks the AARs' classes into target/classes and makes R and the resource
# apk with Debian's aapt.
set -e
cd "$(dirname "$0")/.."
T=target; M2=${M2:-$HOME/.m2/repository}
AARS="androidx.appcompat:appcompat:1.2.0 androidx.appcompat:appcompat-resources:1.2.0 com.google.android.material:material:1.2.1 androidx.core:core:1.3.2 androidx.fragment:fragment:1.3.6 androidx.activity:activity:1.2.4 androidx.lifecycle:lifecycle-runtime:2.5.1 androidx.lifecycle:lifecycle-viewmodel:2.5.1 androidx.lifecycle:lifecycle-viewmodel-ktx:2.5.1 androidx.lifecycle:lifecycle-livedata-core:2.5.1 androidx.lifecycle:lifecycle-livedata:2.5.1 androidx.lifecycle:lifecycle-viewmodel-savedstate:2.5.1 androidx.savedstate:savedstate:1.2.0 androidx.loader:loader:1.0.0 androidx.customview:customview:1.1.0 androidx.viewpager:viewpager:1.0.0 androidx.vectordrawable:vectordrawable:1.1.0 androidx.vectordrawable:vectordrawable-animated:1.1.0 androidx.cursoradapter:cursoradapter:1.0.0 androidx.drawerlayout:drawerlayout:1.1.1 androidx.recyclerview:recyclerview:1.2.1 androidx.cardview:cardview:1.0.0 androidx.coordinatorlayout:coordinatorlayout:1.1.0 androidx.transition:transition:1.2.0 androidx.viewpager2:viewpager2:1.0.0 androidx.constraintlayout:constraintlayout:1.1.3 androidx.test:monitor:1.8.0 androidx.interpolator:interpolator:1.0.0 androidx.annotation:annotation-experimental:1.0.0 androidx.documentfile:documentfile:1.0.1 androidx.arch.core:core-runtime:2.1.0 com.google.android.gms:play-services-basement:18.4.0 com.google.android.gms:play-services-base:18.5.0 androidx.core:core-ktx:1.5.0 com.microsoft.identity:common:21.4.0 com.microsoft.identity.client:msal:6.2.0 com.microsoft.aad:adal:4.7.1 androidx.room:room-runtime:2.6.1 androidx.sqlite:sqlite:2.4.0 androidx.sqlite:sqlite-framework:2.4.0"
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/generated-test-resources/com/android/tools
# the first-commit sources that compile: every file of src/main/java not named in the list
rm -rf $T/src-main; mkdir -p $T/src-main
grep -v '^#' scripts/not-compiled.txt | sed '/^$/d' | sort > $T/not-compiled.sorted
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's#^\./#src/main/java/#' | sort) \
  | comm -23 - $T/not-compiled.sorted | while read -r f; do
    d=$T/src-main/$(dirname "${f#src/main/java/}"); mkdir -p "$d"; ln -s "$PWD/$f" "$d/"; done
RES=""; PKGS=""
for a in $AARS; do
  g=${a%%:*}; r=${a#*:}; n=${r%%:*}; v=${r#*:}; f=$M2/${g//.//}/$n/$v/$n-$v.aar
  [ -f "$f" ] || mvn -q dependency:get -Dartifact=$a:aar -Dtransitive=false
  d=$T/aar/$n
  if [ ! -f $d/.done ] || [ "$f" -nt $d/.done ]; then
    rm -rf $d; mkdir -p $d; unzip -q -o "$f" -d $d
    [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d $T/classes -x 'META-INF/MANIFEST.MF'
    [ -d $d/res ] && find $d/res -name "*.xml" -path "*values*" -exec sed -i -E 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' {} +
    touch $d/.done
  fi
  [ -d $d/res ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1); PKGS="$PKGS:$p"
done
# aapt takes a name defined twice in src/main/res/values silently: refuse it here
dups=$(grep -ohE '<(string|color|dimen|integer|bool|string-array|integer-array|array) name="[^"]+"' src/main/res/values/*.xml | sed -E 's/(string|integer)-array/array/' | sort | uniq -d)
[ -z "$dups" ] || { echo "resources defined twice: $dups" >&2; exit 1; }
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES -A src/main/assets \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "com.privenex.branovex:com.privenex.polariswidget${PKGS}" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/generated-test-resources/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.zalrenex.maas360.android.secureeditor
P
