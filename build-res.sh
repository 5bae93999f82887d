#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) after dependency:copy-dependencies put every AAR in target/aar.
# Unpacks each AAR's classes into target/classes, compiles app + AAR resources with aapt into target/resources.ap_,
# then writes R classes with constant ids: the app's from aapt, each library's from its R.txt and the app's R.txt.
set -eu
T=target; G=$T/r-src; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $G; mkdir -p $G $T/classes
res=(-S src/main/res); libs=()
for f in $T/aar/*.aar; do
  d=${f%.aar}; rm -rf $d; unzip -qo $f -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ -f $j ] && unzip -qo $j -d $T/classes; done
  if [ -d $d/res ]; then res+=(-S $d/res)  # aapt v1 lacks <id>, re-declared formats of android: attrs, forward @id refs
    find $d/res -path '*/values*/*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find $d/res -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
  fi
  [ -s $d/R.txt ] && libs+=($d)
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I $FW "${res[@]}" -J $G --output-text-symbols $T -F $T/resources.ap_
for d in "${libs[@]}"; do
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml); o=$G/${p//.//}; mkdir -p $o
  sort -s -k2,2 $d/R.txt | awk -v p=$p 'NR==FNR { k=$2" "$3; sub(/^[^ ]+ [^ ]+ [^ ]+ /, ""); v[k]=$0; next }
    FNR==1 { print "package " p "; public final class R {" }
    !(($2" "$3) in v) { next }
    $2 != c { if (c) print "}"; c=$2; print "public static final class " c " {" }
    { print "public static final " $1 " " $3 " = " v[$2" "$3] ";" }
    END { if (c) print "}"; print "}" }' $T/R.txt - > $o/R.java
done
javac -nowarn -d $T/classes $(find $G -name R.java)
