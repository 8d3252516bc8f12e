#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AAR dependencies onto the class path,
# jetifies the ones still written for android.support, moves SmartRefreshLayout 2.x to its 1.x
# package names, makes R with Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
# mentions JAR TEXT: does an entry of JAR hold TEXT (reads the whole stream, so no SIGPIPE)
mentions() { [ "$( (unzip -p "$1" || true) | grep -ac "$2" || true)" -gt 0 ]; }
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
TOOLS="$T/tools"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/generated-test-resources/com/android/tools" "$T/assets"

# 1. AARs: unzip once, jetify where the classes still name android.support.
for aar in "$T"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  [ -f "$dir/.done" ] && continue
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ] && [[ "$name" != androidx.* ]] && mentions "$dir/classes.jar" 'android/support/'; then
    java -cp "$TOOLS/*" build/Jetify.java "$aar" "$T/aar/$name.jetified.aar"
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$T/aar/$name.jetified.aar" -d "$dir"
  fi
  chmod -R u+rwX,go+rX "$dir"
  if [[ "$name" == io.github.scwang90.* ]]; then
    java -cp "$TOOLS/*" org.pantsbuild.jarjar.Main process build/smartrefresh.rules "$dir/classes.jar" "$dir/classes.renamed.jar"
    mv "$dir/classes.renamed.jar" "$dir/classes.jar"
  fi
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes"; fi
  done
  rm -f "$T"/classes/META-INF/*.SF "$T"/classes/META-INF/*.RSA "$T"/classes/META-INF/*.DSA "$T"/classes/META-INF/MANIFEST.MF
  touch "$dir/.done"
done
chmod -R u+rwX,go+rX "$T/classes"

# 2. The Kotlin android-extensions compiler plugin, renamed for the plain (non-embeddable) compiler.
if [ ! -f "$TOOLS/kotlin-android-extensions-plain.jar" ]; then
  echo 'rule org.jetbrains.kotlin.com.intellij.** com.intellij.@1' > "$T/kae.rules"
  java -cp "$TOOLS/*" org.pantsbuild.jarjar.Main process "$T/kae.rules" \
    "$(ls "$TOOLS"/kotlin-android-extensions-*.jar | head -1)" "$T/kotlin-android-extensions-plain.jar"
  mv "$T/kotlin-android-extensions-plain.jar" "$TOOLS/kotlin-android-extensions-plain.jar"
fi

# 3. Assets: the project's own, and ECharts from its package (never committed).
[ -d src/main/assets ] && cp -r src/main/assets/. "$T/assets/"
mkdir -p "$T/assets/echarts"
unzip -q -o -j "$(ls "$TOOLS"/echarts-*.jar | head -1)" 'META-INF/resources/webjars/echarts/*/dist/echarts.min.js' -d "$T/assets/echarts"

# 4. Resources and R.
APK="$T/app-resources.apk"
if [ ! -f "$APK" ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml src/main/assets "$T"/aar/*/.done -newer "$APK" 2>/dev/null | head -1)" ]; then
  res_args=()
  for d in "$T"/aar/*/res; do [ -d "$d" ] && res_args+=(-S "$d"); done
  rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -A "$T/assets" -I "$FRAMEWORK" -J "$T/generated-sources/r" -F "$APK" \
    --extra-packages com.weldario.basemodule:com.weldario.minemodule:com.weldario.wms.inventorymodule:com.weldario.wms.stockmodule \
    || { rm -f "$APK"; exit 1; }
  APP_R="$T/generated-sources/r/com/weldario/wms/R.java"
  sed -i 's/public static final class/public static class/' "$APP_R"
  inner=$(grep -o 'public static class [a-z_]*' "$APP_R" | awk '{print $4}')
  # Library R: inner classes extend the app R's, so the library bytecode resolves its ids.
  for m in "$T"/aar/*/AndroidManifest.xml; do
    pkg=$(grep -o 'package="[^"]*"' "$m" | head -1 | cut -d'"' -f2)
    jar="$(dirname "$m")/classes.jar"
    [ -n "$pkg" ] && [ -f "$jar" ] || continue
    path=${pkg//./\/}
    mentions "$jar" "$path/R\\$" || continue
    mkdir -p "$T/generated-sources/r/$path"
    { echo "package $pkg;"; echo "public final class R {"
      for c in $inner; do echo "  public static final class $c extends com.weldario.wms.R.$c {}"; done
      echo "}"; } > "$T/generated-sources/r/$path/R.java"
  done
  # R classes packed in the AARs would shadow these.
  find "$T/classes" -path '*/R.class' -o -path '*/R$*.class' | { grep -v '^target/classes/com/weldario' || true; } | xargs -r rm -f
fi

# 5. Robolectric's view of the app.
cat > "$T/generated-test-resources/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/$T/assets
android_resource_apk=$PWD/$APK
android_custom_package=com.weldario.wms
PROPS
