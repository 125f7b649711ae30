#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that maven-dependency-plugin copied to target/aars onto the
# class paths, compiles the app's and the AARs' resources with Debian's aapt (generating the R classes) and points
# Robolectric at the result: target/robolectric/{app,factory}.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
t=$base/target
manifest=$base/src/main/AndroidManifest.xml
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/aar-unpacked"
res_args=(-S "$base/src/main/res")
packages=()
for scope in compile runtime provided test; do
  [ -d "$t/aars/$scope" ] || continue
  dest=$t/classes
  [ "$scope" = test ] && dest=$t/test-classes
  for aar in "$t/aars/$scope"/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar-unpacked/$name
    if [ ! -d "$dir" ]; then
      mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    fi
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && { unzip -qo "$jar" -d "$dest" -x "META-INF/*" || [ $? -le 11 ]; }
    done
    if [ "$scope" != test ] && [ -d "$dir/res" ]; then
      res_args+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
      fi
    fi
  done
done
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -n 1)
# Compiles the app for a process (its application's android:process; the package's own by default) and points
# Robolectric at it from target/robolectric/<variant>, which surefire puts on the test class path. R is made once.
compile() {
  local dir=$t/robolectric/$1 gen=()
  mkdir -p "$dir/com/android/tools"
  sed "s/<application\b/<application android:process=\"${2:-$package}\"/" "$manifest" > "$dir/AndroidManifest.xml"
  [ "$1" = app ] && gen=(-m -J "$t/generated-sources/r")
  aapt package -f --auto-add-overlay --no-version-vectors -M "$dir/AndroidManifest.xml" \
    -I /usr/share/android-framework-res/framework-res.apk "${res_args[@]}" "${assets[@]}" \
    ${extra:+--extra-packages "$extra"} "${gen[@]}" -F "$dir/resources.ap_"
  cat > "$dir/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$dir/AndroidManifest.xml
android_resource_apk=$dir/resources.ap_
android_custom_package=$package
PROPS
}
# the app as built (-Dapp.process=NAME runs it in that process), and the factory build: the same app in the
# "com.oblevel.factory" process, whose test surefire runs in an execution of its own
compile app "${1:-}"
compile factory com.oblevel.factory
