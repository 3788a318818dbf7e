#!/usr/bin/env bash
# Stand-in for the app's back end: builds it, starts it in the background on 127.0.0.1:443, waits until it answers and prints the -D settings to use.
# Usage: stubs/server/start.sh [state dir, default target/stub-server]   (needs root, or a JDK allowed to bind port 443)
# BACKEND_ADDRESS picks another loopback address than 127.0.0.1, so that several checkouts can each run one.
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
out="${1:-$here/../../target/stub-server}"
mkdir -p "$out"
out="$(cd "$out" && pwd)"
settings="-Djdk.net.hosts.file=$out/hosts -Djavax.net.ssl.trustStore=$out/truststore.jks"
if [ -f "$out/server.pid" ] && kill -0 "$(cat "$out/server.pid")" 2>/dev/null; then
  echo "$settings"
  exit 0
fi
mvn -B -q -Dstyle.color=never ${MVN_ARGS:-} -f "$here/pom.xml" package >&2
rm -f "$out/server.pid"
nohup java -Djava.awt.headless=true -jar "$here/target/backend.jar" "$here/data.json" "$out" > "$out/server.log" 2>&1 &
pid=$!
for _ in $(seq 1 120); do
  # server.pid is written once the server listens
  if [ -f "$out/server.pid" ] && (exec 3<>/dev/tcp/"${BACKEND_ADDRESS:-127.0.0.1}"/443) 2>/dev/null; then
    echo "$settings"
    exit 0
  fi
  if ! kill -0 "$pid" 2>/dev/null; then
    cat "$out/server.log" >&2
    exit 1
  fi
  sleep 0.5
done
echo "the back-end stand-in did not answer; see $out/server.log" >&2
exit 1
