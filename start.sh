#!/usr/bin/env bash
# The start: builds, then runs the app in Robolectric against the backend stand-in on a free
# loopback port and prints what each screen shows (start/StartApp.java).
set -euo pipefail
cd "$(dirname "$0")"
mvn -B -q test-compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt -Dmdep.includeScope=test
exec java -Dfile.encoding=UTF-8 -Drobolectric.usePreinstrumentedJars=false \
    -cp "target/test-classes:target/classes:target/monitor/classes.jar:target/test-config:$(cat target/classpath.txt)" com.ixsator.hgkandroid.StartApp
