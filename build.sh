# Run by Maven at generate-sources: fetches the AARs and jars of deps.lock, makes R and target/res.apk with Debian's aapt.
set -e
mkdir -p target/gen;cd target
(echo '<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>x</artifactId><version>1</version><dependencies>'
sed -E 's/^[^:]+:[^:]+:[^:]+$/&:jar/;s#(.*):(.*):(.*):(.*)#<dependency><groupId>\1</groupId><artifactId>\2</artifactId><version>\3</version><type>\4</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>#' ../deps.lock
echo '</dependencies></project>')>d.xml
mvn -q -f d.xml dependency:copy-dependencies -DoutputDirectory=d -Dmdep.prependGroupId
for f in d/*.aar;do unzip -qo $f -d ${f%.aar};done
sed -Ei 's#<id (name="[^"]*")/>#<item \1 type="id"/>#;s#"android:lStar"/>#"android_lStar" format="float"/>#' d/*/res/values/values.xml
for r in d/*/res;do S="$S -S $r";P="$P:$(grep -o 'package="[^"]*' $r/../AndroidManifest.xml|cut -c10-)";done
aapt p -f -m -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res $S --auto-add-overlay --extra-packages ${P#:} -I /usr/share/android-framework-res/framework-res.apk -F res.apk
for j in d/*.jar d/*/classes.jar d/*/libs/*.jar;do unzip -qo $j -d classes;done
javac -d classes $(find gen -name R.java)
