#!/usr/bin/env bash
# Runs in generate-sources (pom.xml): unpacks the AARs, stages the sources that are built
# (src/main/java and stubs/src/main/java less build/not-built.txt), compiles the resources with
# Debian's aapt and writes the R classes and Robolectric's test_config.properties.
set -euo pipefail
T=target; ST=$T/staged; X=$T/aar-x
APP_ID=com.garrora.bixin.family
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

# 1. AARs: classes onto the class path (target/classes), res/ fixed for aapt v1.
mkdir -p $X $T/classes
for aar in $T/aars/*.aar; do
  n=$(basename "$aar" .aar); d=$X/$n
  [ -f "$d/.done" ] && [ -f $T/classes/.aars ] && continue
  rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$aar" -d "$d"
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec perl -0pi -e 's/<id name="([^"]+)"\s*\/>/<item name="$1" type="id"\/>/g; s/(<declare-styleable.*?<\/declare-styleable>)/my $s=$1; $s=~s{(<attr name="android:[^"]+")\s+format="[^"]*"}{$1}g; $s=~s{<attr\s+format="[^"]*"\s+(name="android:[^"]+")}{<attr $1}g; $s/gse' {} +
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
  fi
  touch "$d/.done"
done
rm -f $T/classes/META-INF/*.SF $T/classes/META-INF/*.RSA $T/classes/META-INF/*.DSA
touch $T/classes/.aars

# 2. Sources that are built.
rm -rf $ST; mkdir -p $ST/main $ST/r $ST/res
cp -r src/main/java/. $ST/main/
[ -d stubs/src/main/java ] && cp -r stubs/src/main/java/. $ST/main/
grep -v '^\s*#' build/not-built.txt | sed '/^\s*$/d' | while read -r f; do
  rm -f "$ST/main/${f#src/main/java/}"
done

# 3. Resources: the app's res/ (navigation graphs as xml, @id fixed, public ids defined), then aapt.
cp -r src/main/res $ST/res/app
if [ -d $ST/res/app/navigation ]; then
  ls $ST/res/app/navigation | sed 's/\.xml$//' > $ST/navigation.txt
  mkdir -p $ST/res/app/xml; mv $ST/res/app/navigation/* $ST/res/app/xml/; rmdir $ST/res/app/navigation
fi
find $ST/res/app -name '*.xml' -exec perl -pi -e 's/\@navigation\//\@xml\//g' {} +
find $ST/res/app -name '*.xml' -not -path '*/values*' -exec perl -pi -e 's/"\@id\//"\@+id\//g' {} +
if [ -f $ST/res/app/values/public.xml ]; then
  perl -ne 'print "  <item type=\"id\" name=\"$1\"/>\n" if /<public type="id" name="([^"]+)"/' $ST/res/app/values/public.xml \
    | { echo '<resources>'; cat; echo '</resources>'; } > $ST/res/app/values/public_ids.xml
fi
sed "s/package=\"com.garrora.family\"/package=\"$APP_ID\"/" src/main/AndroidManifest.xml > $ST/AndroidManifest.xml
RES="-S $ST/res/app"
for d in $X/*/; do [ -d "$d/res" ] && RES="$RES -S ${d}res"; done
mkdir -p $ST/aapt
aapt package -f -m --auto-add-overlay --no-version-vectors -M $ST/AndroidManifest.xml -I $FRAMEWORK \
  $RES $( [ -d src/main/assets ] && echo "-A src/main/assets") --custom-package com.garrora.family -J $ST/aapt -F $T/resources.ap_ \
  --output-text-symbols $ST/aapt > $ST/aapt.log 2>&1 || { cat $ST/aapt.log; exit 1; }
# R.navigation: each graph keeps the id aapt gave it as an xml resource.
[ -f $ST/navigation.txt ] && while read -r n; do
  perl -ne "print \"int navigation $n \$1\n\" if /^int xml $n (\S+)\$/" $ST/aapt/R.txt
done < $ST/navigation.txt > $ST/navigation.R.txt && cat $ST/navigation.R.txt >> $ST/aapt/R.txt
python3 build/gen_r.py $ST/aapt/R.txt $ST/r $X build/r-packages.txt

# 4. Robolectric reads the manifest, the resource apk and the R package from here.
mkdir -p $T/test-classes/com/android/tools
cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/$ST/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.garrora.family
PROPS
