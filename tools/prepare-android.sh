#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml). Needs: aapt and
# android-framework-res from Debian (apt-get install -y aapt android-framework-res), a JDK (jar).
#  1. unpacks every AAR that maven-dependency-plugin copied to target/aar-files (compile scope)
#     and target/test-aar-files (test scope) into target/aar/<name>/ and target/test-aar/<name>/;
#  2. extracts each AAR's classes.jar (and libs/*.jar) into target/classes (compile scope) or
#     target/test-classes (test scope), since Maven puts no AAR on a class path;
#  3. runs aapt once over src/main/res plus every AAR's res/, writing R.java for the app package
#     and for every library package (--extra-packages) and the resource APK target/resources.ap_;
#  4. writes com/android/tools/test_config.properties into target/test-classes for Robolectric.
set -euo pipefail

basedir=$1            # ${project.basedir}
target=$2             # ${project.build.directory}
app_package=$3        # net.belnora.merchant
framework_res=$4      # /usr/share/android-framework-res/framework-res.apk
aapt=${5:-aapt}

manifest=$basedir/src/main/AndroidManifest.xml
app_res=$basedir/src/main/res
assets=$basedir/src/main/assets
gen=$target/generated-sources/r
classes=$target/classes
test_classes=$target/test-classes
apk=$target/resources.ap_

command -v "$aapt" >/dev/null || { echo "prepare-android: '$aapt' not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$framework_res" ] || { echo "prepare-android: $framework_res missing: apt-get install -y android-framework-res" >&2; exit 1; }

# extract <zip> <dir>: unzip when the machine has it (fast), else the JDK's jar (one JVM per file)
extract() {
  if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (cd "$2" && jar xf "$1"); fi
}

# unpack <dir of .aar files> <unpack root> <class output dir>; fills res_args and packages
res_args=()
packages=()
unpack() {
  local from=$1 to=$2 out=$3 f name d lib pkg
  rm -rf "$to"
  mkdir -p "$to" "$out"
  [ -d "$from" ] || return 0
  for f in "$from"/*.aar; do
    [ -e "$f" ] || continue
    name=$(basename "$f" .aar)
    d=$to/$name
    mkdir -p "$d"
    extract "$f" "$d"
    for lib in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$lib" ] && extract "$lib" "$out"
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      res_args+=(-S "$d/res")
      pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
      [ -n "$pkg" ] && packages+=("$pkg")
    fi
  done
  rm -f "$out/META-INF/MANIFEST.MF"
}
unpack "$target/aar-files" "$target/aar" "$classes"
main_res_args=("${res_args[@]}")
main_packages=("${packages[@]}")
res_args=()
packages=()
unpack "$target/test-aar-files" "$target/test-aar" "$test_classes"

rm -rf "$gen"
mkdir -p "$gen"
asset_args=()
[ -d "$assets" ] && asset_args=(-A "$assets")
extra=$(IFS=:; echo "${main_packages[*]}"):com.yx.epa.baselibrary

"$aapt" package -f -m --auto-add-overlay \
  -M "$manifest" \
  -I "$framework_res" \
  -S "$app_res" "${main_res_args[@]}" \
  "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$apk"

# Robolectric 4.18.1 reads android_resource_apk (resources, assets and the binary manifest),
# android_merged_manifest and android_custom_package; it ignores android_merged_assets.
mkdir -p "$test_classes/com/android/tools"
cat > "$test_classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$manifest
android_resource_apk=$apk
android_custom_package=$app_package
PROPS
echo "prepare-android: ${#main_packages[@]} library R packages, resources in $apk"

# Certificate for the HTTPS side of the backend stand-in (stubs/server): one self-signed key for
# every host name in stubs/hosts, and a trust store holding only it (given to the test JVM).
hosts=$basedir/stubs/hosts
if [ -f "$hosts" ] && [ ! -f "$target/trust.p12" ]; then
  san=$(grep -v '^#' "$hosts" | tr -s ' \t' '\n' | grep -v '^127\.' | grep . | sort -u | sed 's/^/dns:/' | paste -sd, -)
  rm -f "$target/server.p12" "$target/server.cer"
  keytool -genkeypair -alias local -keyalg RSA -keysize 2048 -validity 3650 -dname "CN=localhost, O=local test" \
    -ext "SAN=$san,ip:127.0.0.1" -keystore "$target/server.p12" -storetype PKCS12 \
    -storepass changeit -keypass changeit >/dev/null 2>&1
  keytool -exportcert -alias local -keystore "$target/server.p12" -storepass changeit -file "$target/server.cer" >/dev/null 2>&1
  keytool -importcert -noprompt -alias local -file "$target/server.cer" -keystore "$target/trust.p12" \
    -storetype PKCS12 -storepass changeit >/dev/null 2>&1
fi
