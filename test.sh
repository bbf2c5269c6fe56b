#!/usr/bin/env bash
# Builds the program and runs every test. It starts what the tests need: an X display (Xvfb)
# when there is none.
set -e
cd "$(dirname "$0")"
if [ -z "${DISPLAY:-}" ]; then
	exec xvfb-run -a -s "-screen 0 1280x1024x24" "$0" "$@"
fi
mvn -B test "$@"
