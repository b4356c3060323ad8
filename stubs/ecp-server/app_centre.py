#!/usr/bin/env python3
# Stand-in for the app centre's digital service (DigitalService over Hessian, at
# ServerConfig.DIGITAL_SERVICE_URL), which cannot be had here. Written from what the client sends
# and reads (unnamed/AppInfoFetcher, AppUpdateCheckTask, obdenix.hessian.bean.AppInfo,
# com.norlevio.ds.dto.DSResult): it answers the one call the client makes, getApp(code, account,
# systemType, version), with the applications that the data file lists for the account. The
# client's HessianProxyFactory sends a Hessian 1 call (setHessian2Reply(false)); its proxy reads
# the answer with a Hessian 2 reader, so the answer is a Hessian 2 reply. Listens on 127.0.0.1 only.
#
#   python3 stubs/ecp-server/app_centre.py --port 8088 --data stubs/ecp-server/accounts.json
#
# The client reaches it with -Decp.service.host=127.0.0.1 (the port, 8088, is fixed in the URL).
# Python 3 standard library only; not part of the app's build.

import argparse
import http.server
import io
import json
import os
import struct
import sys
import time

HOST = "127.0.0.1"
PATH = "/Digital_Server/hessian/DigitalService"
ANDROID = "1"  # SystemType_enum.Android
# com.norlevio.ds.constants.ResultCode
RC_OK, RC_FAILED, RC_REQUIRED_EMPTY, RC_BAD_VALUE = 100, 101, 301, 304
# AppInfo's fields and their Hessian types (I int, L long, S string)
APP_FIELDS = (("appID", "I"), ("appName", "S"), ("appUrl", "S"), ("appSize", "L"), ("appIcon", "S"),
              ("status", "I"), ("isupdate", "S"), ("appType", "S"), ("httpUrl", "S"), ("updateInfo", "S"),
              ("appInfo", "S"), ("appImg", "S"), ("version", "S"))


def log(*args):
    print(time.strftime("%H:%M:%S"), *args, file=sys.stderr, flush=True)


class HessianReader:
    """The Hessian 1 values a call's arguments hold: null, booleans, int, long, double, string,
    binary, typed maps (objects), lists and references."""

    def __init__(self, data):
        self.stream = io.BytesIO(data)
        self.refs = []

    def byte(self):
        b = self.stream.read(1)
        if not b:
            raise ValueError("end of call")
        return b[0]

    def u16(self):
        return struct.unpack(">H", self.stream.read(2))[0]

    def chars(self, count):
        """count UTF-16 characters, sent as UTF-8."""
        out = bytearray()
        while count > 0:
            b = self.byte()
            out.append(b)
            extra = 3 if b >= 0xf0 else 2 if b >= 0xe0 else 1 if b >= 0xc0 else 0
            out += self.stream.read(extra)
            count -= 2 if extra == 3 else 1
        return out.decode("utf-8")

    def string_body(self, tag):
        text = ""
        while tag == ord("s"):
            text += self.chars(self.u16())
            tag = self.byte()
        return text + self.chars(self.u16())

    def type_name(self):
        tag = self.byte()
        if tag != ord("t"):
            self.stream.seek(-1, io.SEEK_CUR)
            return ""
        return self.stream.read(self.u16()).decode("utf-8")

    def value(self, tag=None):
        tag = self.byte() if tag is None else tag
        c = chr(tag)
        if c == "N":
            return None
        if c in "TF":
            return c == "T"
        if c == "I":
            return struct.unpack(">i", self.stream.read(4))[0]
        if c in "Ld":
            return struct.unpack(">q", self.stream.read(8))[0]
        if c == "D":
            return struct.unpack(">d", self.stream.read(8))[0]
        if c in "Ss":
            return self.string_body(tag)
        if c in "Bb":
            data = b""
            while tag == ord("b"):
                data += self.stream.read(self.u16())
                tag = self.byte()
            return data + self.stream.read(self.u16())
        if c == "R":
            return self.refs[struct.unpack(">i", self.stream.read(4))[0]]
        if c == "M":
            result = {"$type": self.type_name()}
            self.refs.append(result)
            while True:
                tag = self.byte()
                if tag == ord("z"):
                    return result
                key = self.value(tag)
                result[key] = self.value()
        if c == "V":
            result = []
            self.refs.append(result)
            self.type_name()
            if self.byte() == ord("l"):
                self.stream.read(4)
            else:
                self.stream.seek(-1, io.SEEK_CUR)
            while True:
                tag = self.byte()
                if tag == ord("z"):
                    return result
                result.append(self.value(tag))
        raise ValueError("unknown Hessian tag %r" % c)

    def call(self):
        """c 1 0, headers (H), m <method>, the arguments, z."""
        if self.byte() != ord("c"):
            raise ValueError("not a Hessian call")
        self.stream.read(2)
        tag = self.byte()
        while tag == ord("H"):
            self.stream.read(self.u16())
            self.value()
            tag = self.byte()
        if tag != ord("m"):
            raise ValueError("no method")
        method = self.stream.read(self.u16()).decode("utf-8")
        args = []
        while True:
            tag = self.byte()
            if tag == ord("z"):
                return method, args
            args.append(self.value(tag))


def h_string(text):
    """A Hessian 2 string: S, its length in UTF-16 units, its UTF-8 bytes."""
    if text is None:
        return b"N"
    text = str(text)
    return b"S" + struct.pack(">H", len(text.encode("utf-16-be")) // 2) + text.encode("utf-8")


def h_field(name, kind, value):
    if value is None:
        return h_string(name) + b"N"
    if kind == "I":
        return h_string(name) + b"I" + struct.pack(">i", int(value))
    if kind == "L":
        return h_string(name) + b"L" + struct.pack(">q", int(value))
    return h_string(name) + h_string(value)


def h_app(app):
    """An AppInfo as a typed map: M, its class, its fields, Z."""
    return (b"M" + h_string("obdenix.hessian.bean.AppInfo")
            + b"".join(h_field(name, kind, app.get(name, 0 if kind != "S" else None)) for name, kind in APP_FIELDS) + b"Z")


def reply(result_code, apps):
    """A Hessian 2 reply (H 2 0 R value) holding a DSResult: resultCode, and returnObject an
    AppInfo[] (a typed list of fixed length: V, its type, its length, the items) or null."""
    body = b"M" + h_string("com.norlevio.ds.dto.DSResult") + h_field("resultCode", "I", result_code) + h_string("returnObject")
    if apps is None:
        body += b"N"
    else:
        body += (b"V" + h_string("[obdenix.hessian.bean.AppInfo") + b"I" + struct.pack(">i", len(apps))
                 + b"".join(h_app(a) for a in apps))
    return b"H\x02\x00R" + body + b"Z"


def fault(code, message):
    return b"H\x02\x00FH" + h_string("code") + h_string(code) + h_string("message") + h_string(message) + b"Z"


class Handler(http.server.BaseHTTPRequestHandler):
    apps = {}

    def do_POST(self):
        data = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        if self.path != PATH:
            return self.send_error(404)
        try:
            method, args = HessianReader(data).call()
        except (ValueError, struct.error, UnicodeDecodeError) as e:
            log("bad call:", e)
            return self.answer(fault("ProtocolException", str(e)))
        log("call", method, args[1:])
        if method != "getApp" or len(args) != 4:
            return self.answer(fault("NoSuchMethodException", method))
        account, system_type = args[1], args[2]
        if not account:
            return self.answer(reply(RC_REQUIRED_EMPTY, None))
        if system_type != ANDROID:
            return self.answer(reply(RC_BAD_VALUE, None))
        self.answer(reply(RC_OK, self.apps.get(account, [])))

    def answer(self, body):
        self.send_response(200)
        self.send_header("Content-Type", "application/x-hessian")
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, fmt, *args):
        log(fmt % args)


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    p = argparse.ArgumentParser(description="Stand-in app centre (digital service, Hessian) on 127.0.0.1")
    p.add_argument("--port", type=int, default=8088)
    p.add_argument("--data", default=os.path.join(here, "accounts.json"))
    args = p.parse_args()
    with open(args.data, encoding="utf-8") as f:
        Handler.apps = json.load(f).get("apps", {})
    server = http.server.ThreadingHTTPServer((HOST, args.port), Handler)
    print("app centre stand-in listening on http://%s:%d%s" % (HOST, server.server_address[1], PATH), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
