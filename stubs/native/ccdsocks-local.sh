#!/bin/sh
# Stand-in for libccdsocks-local.so, the local socks client the VPN service runs from its native
# library dir: it takes the same arguments and stays up until the service stops it.
exec sleep 2147483647
