#!/bin/bash
# Run by Maven (generate-sources) after maven-dependency-plugin copied the .aar files:
#  1. unzips every AAR into target/aar/<name>/ and its classes.jar (+ libs/*.jar) into
#     target/classes (main AARs) or target/test-classes (test-only AARs, e.g. androidx.test:monitor);
#  2. compiles src/main/res + every AAR's res/ with Debian's aapt into target/resources.ap_ and
#     writes R.java for the app and each AAR package into target/generated-sources/r;
#  3. writes Robolectric's build-system config com/android/tools/test_config.properties.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target; GEN=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
pkg() { sed -n 's/.*package="\([^"]*\)".*/\1/p' "$1" | head -1; }

# a changed set of AARs leaves stale library classes behind: start those class dirs afresh
ls -R "$T"/aar-files > "$T/aar.list.new"
cmp -s "$T/aar.list.new" "$T/aar.list" 2>/dev/null || rm -rf "$T/classes" "$T/test-classes"
mv "$T/aar.list.new" "$T/aar.list"

res=(-S src/main/res); assets=(); declare -A rtxt
[ -d src/main/assets ] && assets+=(-A src/main/assets)
rm -rf "$T/aar"
for scope in compile runtime test; do   # dirs made by copy-dependencies useSubDirectoryPerScope
  [ $scope = test ] && out=$T/test-classes || out=$T/classes
  mkdir -p "$out"
  for f in "$T"/aar-files/$scope/*.aar; do
    [ -e "$f" ] || continue
    d=$T/aar/$(basename "$f" .aar)
    mkdir -p "$d"; unzip -qo "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -d "$out"; done
    if [ $scope != test ]; then
      if [ -d "$d/res" ]; then
        # aapt v1 dialect (AARs are built for aapt2): <id name=x/> -> <item type="id" name=x/>; no format= on android: attrs in styleables
        find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
          -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
          -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
          -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' {} +
        # ...and forward @id/ references in layouts must be @+id/
        find "$d/res" -path '*/layout*/*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
        res+=(-S "$d/res")
      fi
      [ -d "$d/assets" ] && assets+=(-A "$d/assets")
      [ -s "$d/R.txt" ] && rtxt[$(pkg "$d/AndroidManifest.xml")]+=" $d/R.txt"  # libs with resources get an R class
    fi
  done
done

rm -rf "$T/aar-files"   # copy-dependencies refills it on every build; stale versions must not linger
rm -rf "$GEN"; mkdir -p "$GEN"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$FW" \
  -J "$GEN" -F "$T/resources.ap_" --output-text-symbols "$T"

# Each library's own R class (library code reads e.g. androidx.recyclerview.R$styleable): the
# symbols listed in its R.txt, with the final ids from the app's R.txt (what AGP does).
for p in "${!rtxt[@]}"; do
  mkdir -p "$GEN/${p//.//}"
  awk 'FNR==NR { v[$2" "$3]=$0; next } ($2" "$3) in v { print v[$2" "$3] }' "$T/R.txt" ${rtxt[$p]} \
  | sort -u -k2,3 | awk -v pkg="$p" '
      BEGIN { print "package " pkg ";\npublic final class R {" }
      $2 != t { if (t) print "  }"; t = $2; print "  public static final class " t " {" }
      $1 == "int[]" { a = $0; sub(/^[^{]*/, "", a); print "    public static final int[] " $3 " = " a ";"; next }
      { print "    public static final int " $3 " = " $4 ";" }
      END { if (t) print "  }"; print "}" }' > "$GEN/${p//.//}/R.java"
done

cfg=$T/test-classes/com/android/tools; mkdir -p "$cfg"
cat > "$cfg/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(pkg src/main/AndroidManifest.xml)
PROPS
