set -eu
B=$1; T=$2   # project dir, target dir
FW=/usr/share/android-framework-res/framework-res.apk
RES="-S $B/src/main/res"; PKGS=com.almevel.common
mkdir -p "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
for f in "$T"/aar/*.aar; do
  a=${f%.aar}; rm -rf "$a"; unzip -qo "$f" -d "$a"
  for j in "$a"/classes.jar "$a"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi
  done
  if [ -d "$a/res" ]; then
    # aapt v1 does not know aapt2's <id name="x"/> shorthand
    find "$a/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id \(name="[^"]*"\) */>|<item type="id" \1/>|g' {} +
    RES="$RES -S $a/res"
  fi
  PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$a/AndroidManifest.xml" | head -n1)"
done
A=""; if [ -d "$B/src/main/assets" ]; then A="-A $B/src/main/assets"; fi
aapt package -f -m --auto-add-overlay -M "$B/src/main/AndroidManifest.xml" $RES $A -I "$FW" \
  -J "$T/generated-sources/r" --extra-packages "$PKGS" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=com.brivanex.srmmx
P
