#!/usr/bin/env bash
# Build step, run by Maven in generate-sources (pom.xml): unpacks the AAR dependencies that
# maven-dependency-plugin copied to target/aar, converts the support-library ones to AndroidX,
# puts their classes on the class path, and runs aapt over the app's and the libraries'
# resources. It writes R for the app and the library packages, the resource table that
# Robolectric reads, and com/android/tools/test_config.properties pointing Robolectric at it.
set -euo pipefail
FRAMEWORK_RES=$1
T=target
rm -rf $T/aar/x $T/generated-sources/r
mkdir -p $T/aar/x $T/classes $T/test-classes/com/android/tools $T/generated-sources/r

# Libraries built on the support library: their classes and resources are moved to AndroidX.
JETIFY='^(com\.afollestad|me\.zhanghai|com\.rengwuxian|com\.sothree|com\.lsjwzh|com\.github\.ksoichiro|com\.squareup\.picasso|com\.trello|com\.stripe)\.'
# Libraries whose layouts name an id before they declare it: aapt v1 reads that only as @+id.
ID_LATER='^(com\.stripe)\.'
# Packages whose R class the first commit holds: aapt must not write them again.
OWN_R='^(androidx\.lifecycle\.runtime|androidx\.lifecycle\.viewmodel\.savedstate|calteno\.instagram|me\.taldevex\.lib\.qrmodule)$'

res_args=() packages=(com.facebook butterknife calteno.common)
unpack() { # $1 = aar, $2 = where its classes go
  local aar=$1 name dir
  name=$(basename "$aar" .aar)
  dir=$T/aar/x/$name
  if [[ $name =~ $JETIFY ]]; then
    java -cp "$T/jetifier/*" build/Jetify.java "$aar" "$T/aar/x/$name.aar" 2>&1 | { grep -v '^Note:' || true; }
    aar=$T/aar/x/$name.aar
  fi
  unzip -qo "$aar" -d "$dir"
  [[ $name =~ $ID_LATER ]] && sed -i 's|"@id/|"@+id/|g' "$dir"/res/layout/*.xml
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$jar" ] && { unzip -qo "$jar" -d "$2" -x 'META-INF/*' 2>/dev/null || [ $? = 11 ]; }
  done
  if [ "$2" = "$T/classes" ] && [ -d "$dir/res" ]; then
    res_args+=(-S "$dir/res")
    local pkg
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [[ -n $pkg && ! $pkg =~ $OWN_R ]] && packages+=("$pkg")
  fi
  return 0
}
for aar in $T/aar/main/*.aar; do unpack "$aar" $T/classes; done
for aar in $T/aar/test/*.aar; do [ -f "$aar" ] && unpack "$aar" $T/test-classes; done

packages=($(printf '%s\n' "${packages[@]}" | sort -u))
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" -A src/main/assets \
  -I "$FRAMEWORK_RES" -J $T/generated-sources/r \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F $T/app.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$T/app.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.calteno.app
PROPS
