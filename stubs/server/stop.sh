#!/usr/bin/env bash
# Stand-in for the app's back end: stops the server that start.sh started (by the process id it wrote) and waits until it has exited.
# Usage: stubs/server/stop.sh [state dir, default target/stub-server]
set -euo pipefail
here="$(cd "$(dirname "$0")" && pwd)"
out="${1:-$here/../../target/stub-server}"
if [ -f "$out/server.pid" ]; then
  pid="$(cat "$out/server.pid")"
  kill "$pid" 2>/dev/null || true
  for _ in $(seq 1 50); do kill -0 "$pid" 2>/dev/null || break; sleep 0.1; done
  rm -f "$out/server.pid"
fi
