#!/usr/bin/env bash
# Build step run by Maven (initialize phase): compiles the JNI helper (src/main/c) into
# libjni-helper.so and puts the host stand-ins of the native programs (stubs/native) beside it, in
# <build dir>/lib, the app's native library dir under Robolectric (java.library.path of the tests).
# Arguments: build directory, JDK home (for jni.h).
set -euo pipefail
out=$1/lib
jdk=${2:-$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")}
mkdir -p "$out"
gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$out/libjni-helper.so" src/main/c/*.c
gcc -O2 -o "$out/libtun2ccdsocks.so" stubs/native/tun2ccdsocks.c
install -m 755 stubs/native/ccdsocks-local.sh "$out/libccdsocks-local.so"
install -m 755 stubs/native/ccddns.sh "$out/libccddns.so"
