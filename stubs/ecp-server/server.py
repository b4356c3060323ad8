#!/usr/bin/env python3
# Stand-in for the ECP service's socket server, which cannot be had here. It is written from what
# the client sends and reads (unnamed/ChunkedMessageCodec, MessageFrame, CryptoUtil.xorHex*, the
# EcpCommand subclasses, CommandDispatcher and the XML handlers of their replies), not from the
# real server. It keeps its own state (accounts, passwords, contacts, roster groups, chat groups,
# the personal, phone and enterprise address books, public accounts, messages queued for offline
# users), loaded from a small data file, and listens on 127.0.0.1 only.
#
#   python3 stubs/ecp-server/server.py --port 6002 --data stubs/ecp-server/accounts.json
#
# The client reaches it with -Decp.socket.host=127.0.0.1 -Decp.socket.port=6002; both sides use
# the XOR key of the setting ecp.xor.key (client default "ecp", here --xor-key, same default).
# SMS the server "sends" (verification codes, new passwords) are written to its log. SMS that a
# phone sends to the server's SMS gateway are typed on its standard input, one a line:
#   sms <from-phone> <text>
# and so is a new client release, whose file it then serves over HTTP (auto_update's address):
#   release <version> <file> [<notice>]
# Python 3 standard library only; not part of the app's build.

import argparse
import base64
import email.utils
import http.server
import json
import os
import random
import re
import socketserver
import sys
import threading
import time
import uuid
import zlib
from urllib.parse import quote, unquote
from xml.etree import ElementTree
from xml.sax.saxutils import escape, quoteattr

HOST = "127.0.0.1"
DEFAULT_KEY = "ecp"

# The client splits a message's hex text into parts of 4095 characters ("CC<i>/<n>"); the
# server does the same. A server frame must stay within 9999 bytes (the client reads at most
# four length digits).
PART_SIZE = 4095
PUBLIC_SUFFIX = "@public.chat.example"
# Feature windows (TimeWindowUtil): 36 entries, one "[HHmmHHmm]" range each; on is all day.
FEATURE_COUNT = 36


def log(*args):
    print(time.strftime("%H:%M:%S"), *args, file=sys.stderr, flush=True)


# ---------------------------------------------------------------- frames

def xor_hex_encode(text, key):
    data = text.encode("utf-8")
    k = key.encode()
    return bytes(b ^ k[i % len(k)] for i, b in enumerate(data)).hex()


def xor_hex_decode(hex_text, key):
    data = bytes.fromhex(hex_text)
    k = key.encode()
    return bytes(b ^ k[i % len(k)] for i, b in enumerate(data)).decode("utf-8")


def build_frame(kind, message_id, content):
    """One server frame: @@<total>,<clen>,<kind>,<id>,0,0,1,{<hex>},0,<timestamp>,<checksum>!@@
    (the client checks the leading "@@" and looks for the "!" among the last three characters)."""
    timestamp = time.strftime("%Y%m%d%H%M%S")
    checksum = "%08x" % (zlib.crc32(",".join((kind, message_id, content, timestamp)).encode()) & 0xffffffff)
    rest = ",%d,%s,%s,0,0,1,{%s},0,%s,%s!@@" % (len(content), kind, message_id, content, timestamp, checksum)
    total = 2 + len(rest)
    while total != 2 + len(str(total)) + len(rest):
        total = 2 + len(str(total)) + len(rest)
    return ("@@%d%s" % (total, rest)).encode("ascii")


def encode_message(xml, key):
    """The frames of one message: one "C" frame, or parts "CC<i>/<n>" sharing one id."""
    content = xor_hex_encode(xml, key)
    message_id = uuid.uuid4().hex
    if len(content) <= PART_SIZE:
        return [build_frame("C", message_id, content)]
    parts = [content[i:i + PART_SIZE] for i in range(0, len(content), PART_SIZE)]
    return [build_frame("CC%d/%d" % (i + 1, len(parts)), message_id, part)
            for i, part in enumerate(parts)]


class FrameReader:
    """Reads the client's frames, @<total>,<clen>,<kind>,<id>,<f4>,<f5>,<f6>,{<hex>},<f8>,
    <timestamp>,<checksum>!@, where total counts the whole frame; joins multipart frames by id."""

    def __init__(self, key):
        self.key = key
        self.buffer = b""
        self.parts = {}

    def feed(self, data):
        self.buffer += data
        messages = []
        while True:
            start = self.buffer.find(b"@")
            if start < 0:
                self.buffer = b""
                break
            self.buffer = self.buffer[start:]
            m = re.match(rb"@{1,2}(\d+),", self.buffer)
            if m is None:
                if re.match(rb"@{1,2}\d*$", self.buffer):
                    break  # header not complete yet
                self.buffer = self.buffer[1:]
                continue
            total = int(m.group(1))
            if len(self.buffer) < total:
                break
            frame = self.buffer[:total].decode("ascii", "replace")
            self.buffer = self.buffer[total:]
            message = self.parse(frame[m.end(1) - m.start():])
            if message is not None:
                messages.append(message)
        return messages

    def parse(self, body):
        end = body.rfind("!")
        fields = body[:end if end >= 0 else len(body)].split(",")
        if len(fields) < 11:
            log("bad frame", body[:80])
            return None
        kind, message_id, content = fields[2], fields[3], fields[7]
        if content.startswith("{") and content.endswith("}"):
            content = content[1:-1]
        if kind.startswith("CC"):
            index, count = kind[2:].split("/")
            self.parts[message_id] = self.parts.get(message_id, "") + content
            if index != count:
                return None
            content = self.parts.pop(message_id)
        try:
            return xor_hex_decode(content, self.key)
        except ValueError as e:
            log("undecodable frame", e)
            return None


# ---------------------------------------------------------------- helpers

def etag_of(text):
    return str(zlib.crc32(text.encode("utf-8")) & 0xffffffff)


def attr(name, value):
    return " %s=%s" % (name, quoteattr("" if value is None else str(value)))


def attrs(**values):
    return "".join(attr(k, v) for k, v in values.items() if v is not None)


def elem(name, value):
    return "<%s>%s</%s>" % (name, escape("" if value is None else str(value)), name)


def now_http():
    return email.utils.formatdate(usegmt=True)


def text_of(node, path, default=""):
    found = node.find(path) if node is not None else None
    return found.text or default if found is not None else default


def spell(name):
    """SpellFull / SpellSimple of a name as the server returns them: the name's words in lower case
    joined, and their initials."""
    words = re.findall(r"\w+", name or "")
    return "".join(w.lower() for w in words), "".join(w[0].lower() for w in words)


def version_key(version):
    return [int(p) if p.isdigit() else 0 for p in (version or "0").split(".")]


def next_id(items, key):
    """The next free number among the items' ids."""
    return str(max([int(i[key]) for i in items if str(i.get(key, "")).isdigit()] + [0]) + 1)


def sms_code():
    return "%06d" % random.randint(0, 999999)


# seconds an SMS code stays valid; a newer code to the same phone leaves the earlier ones valid
CODE_LIFETIME = 600


class State:
    def __init__(self, data_file):
        with open(data_file, encoding="utf-8") as f:
            data = json.load(f)
        self.lock = threading.RLock()
        self.accounts = {a["account"]: a for a in data.get("accounts", [])}
        for a in self.accounts.values():
            self.prepare(a)
        self.groups = {g["id"]: g for g in data.get("groups", [])}
        for g in self.groups.values():
            g["members"] = [m if isinstance(m, dict) else {"account": m} for m in g.get("members", [])]
            g.setdefault("messages", [])
        self.books = {"01": data.get("enterprise", {}), "30": data.get("shared", {})}
        for book in self.books.values():
            book.setdefault("orgs", [])
            book.setdefault("contacts", [])
        self.public = {p["account"]: p for p in data.get("public", [])}
        self.helper = data.get("helper", {})  # the assistant account "10000": it answers by rules as a public account
        self.release = data.get("release", {})
        self.logos = data.get("logos", [])
        self.gateway = data.get("sms_gateway", "10650000")
        self.numbers = data.get("next_ecpnumber", 6001100)
        self.version = 1            # the etag counter of everything that changes
        self.online = {}            # account -> Session
        self.queued = {}            # account -> [event xml], delivered at login
        self.codes = {}             # phone or imsi -> [(SMS verification code sent to it, expiry)]
        self.files_port = None      # the port of the HTTP server of the release file
        self.keys = {}              # phone -> login key issued for it
        self.smsup = {}             # session id -> (prefix, Session) waiting for an SMS
        self.history = []           # instant messages: dicts id, from, to, text, time
        self.calls = []             # call-back and conference calls placed

    def prepare(self, a):
        a.setdefault("contacts", [])
        a.setdefault("rostergroups", [])
        a.setdefault("dispnames", {})
        a.setdefault("removed", {})
        a.setdefault("config", {})
        a.setdefault("mixgroups", [])
        a.setdefault("follows", [])
        for book in ("pab", "pabmobile"):
            a.setdefault(book, {})
            a[book].setdefault("groups", [])
            a[book].setdefault("contacts", [])
            a[book].setdefault("deleted", [])
            for item in a[book]["groups"] + a[book]["contacts"]:
                item.setdefault("ver", 1)

    def bump(self):
        with self.lock:
            self.version += 1
            return self.version

    def find_account(self, name):
        """An account by its name, ecp number or mobile number (the login sends a phone or an
        account in the same attribute)."""
        if not name:
            return None
        name = name[3:] if name.startswith("+86") else name
        if name in self.accounts:
            return self.accounts[name]
        for a in self.accounts.values():
            if name in (a.get("ecpnumber"), a.get("mobile")):
                return a
        return None

    def new_code(self, target):
        """A new SMS code for a phone (or imsi, or account); its unexpired earlier codes stay valid."""
        with self.lock:
            now = time.time()
            code = sms_code()
            self.codes[target] = [c for c in self.codes.get(target, []) if c[1] > now] + [(code, now + CODE_LIFETIME)]
            return code

    def code_valid(self, target, code):
        with self.lock:
            return bool(code) and any(c == code and t > time.time() for c, t in self.codes.get(target, []))

    def use_code(self, target, code):
        """True when code is one of the target's unexpired codes; all its codes are then used up."""
        with self.lock:
            if not self.code_valid(target, code):
                return False
            del self.codes[target]
            return True

    def release_url(self):
        """The download address of the release: its file on the HTTP server, else the data's url."""
        if self.release.get("file") and self.files_port:
            return "http://%s:%d/%s" % (HOST, self.files_port, quote(os.path.basename(self.release["file"])))
        return self.release.get("url")

    def publish(self, version, path, notice):
        """A new client release (the operator's upload): auto_update offers it from now on."""
        with self.lock:
            self.release = dict(self.release, version=version, file=os.path.abspath(path),
                                notice=notice or "Release %s" % version)
            log("release", version, "at", self.release_url())

    def send_sms(self, number, text):
        """An SMS from the service to a phone: written to the log."""
        log("SMS to %s: %s" % (number, text))

    def deliver(self, account, xml):
        """Pushes an event to an online account, or queues it until its next login."""
        with self.lock:
            session = self.online.get(account)
            if session is None:
                self.queued.setdefault(account, []).append(xml)
                log("queued for", account)
                return False
        try:
            session.send(xml)
        except OSError:
            with self.lock:
                self.queued.setdefault(account, []).append(xml)
            return False
        return True

    def new_account(self, name, password, phone, realname):
        with self.lock:
            self.numbers += 1
            a = {"account": name, "password": password, "ecpnumber": str(self.numbers), "name": realname,
                 "nick": realname, "mobile": phone, "features": list(DEFAULT_FEATURES), "business": "inactive"}
            self.prepare(a)
            self.accounts[name] = a
            log("new account", name, "ecp number", a["ecpnumber"], "mobile", phone)
            return a

    def sms_received(self, sender, text):
        """An SMS that a phone sent to the gateway: "<prefix>@<session>:..." asks for the login key
        of the sending phone (one-key login); a new phone gets an account."""
        m = re.match(r"([^@]*)@([0-9a-f]+):", text)
        waiting = self.smsup.pop(m.group(2), None) if m else None
        if waiting is None or waiting[0] != m.group(1):
            log("SMS from %s ignored: %s" % (sender, text))
            return
        a = self.find_account(sender)
        new_reg = "0"
        if a is None:
            a = self.new_account(sender, sms_code(), sender, sender)
            new_reg = "1"
        a["key"] = self.keys[sender] = uuid.uuid4().hex
        waiting[1].send("<event%s>%s%s%s%s%s%s</event>" % (
            attrs(type="key", id=m.group(2)), elem("phone", sender), elem("passwd", a["password"]),
            elem("new_reg", new_reg), elem("key", a["key"]), elem("code", "200"), elem("desc", "ok")))


# the feature windows of a new account: those TimeWindowUtil.fillDefaultRanges opens
DEFAULT_FEATURES = [2, 3, 11, 12, 13, 14, 34, 35]
# push of messages, SMS push, found by search, recommended to others: on; no push token yet
DEFAULT_CONFIG = {"push": "1", "sms_push": "1", "search_allow": "1", "nominate": "1", "token": ""}


# ---------------------------------------------------------------- the session

class Session(socketserver.BaseRequestHandler):
    state = None
    key = DEFAULT_KEY
    port = 6002

    def setup(self):
        self.account = None
        self.subscribed = False
        self.send_lock = threading.Lock()
        self.reader = FrameReader(self.key)

    def send(self, xml):
        frames = encode_message(xml, self.key)
        with self.send_lock:
            for frame in frames:
                self.request.sendall(frame)
        log("->", self.account or "-", xml[:200])

    def handle(self):
        log("connection from", self.client_address)
        try:
            while True:
                data = self.request.recv(65536)
                if not data:
                    break
                for message in self.reader.feed(data):
                    log("<-", self.account or "-", message[:200])
                    self.dispatch(message)
        except (ConnectionError, OSError):
            pass
        finally:
            self.logout()
            log("connection closed", self.client_address)

    def logout(self):
        with self.state.lock:
            if self.account and self.state.online.get(self.account) is self:
                del self.state.online[self.account]
                self.presence("Offline")
        self.account = None

    @property
    def me(self):
        return self.state.accounts[self.account]

    # A reply echoes the request's id and names the command by the EcpCommand2 constant that the
    # client's CommandDispatcher looks up (ECP_CMD_ + the upper-cased name); result is an
    # attribute, the error code both an attribute and an element.
    def ok(self, cmd, rid, extra_attrs="", body=""):
        xml = "<rsp%s%s" % (attrs(cmd=cmd, id=rid, result="ok"), extra_attrs)
        self.send(xml + (">%s</rsp>" % body if body else "/>"))

    def error(self, cmd, rid, code, desc):
        self.send("<rsp%s>%s%s</rsp>" % (attrs(cmd=cmd, id=rid, result="error", code=code),
                                         elem("code", code), elem("desc", desc)))

    def dispatch(self, message):
        # The file offers write "< file" and "< /file>" (MediaBody, store, send invite): read as
        # tags. Namespaces (xmlns="...") and XML declarations inside the body are dropped, so that
        # elements are found by their names.
        message = re.sub(r"<\s+(/?)\s*(?=\w)", r"<\1", message)
        message = re.sub(r'\sxmlns(:\w+)?="[^"]*"', "", message)
        message = re.sub(r"<\?xml[^>]*\?>", "", message)  # websmspush's body starts with one
        try:
            req = ElementTree.fromstring(message)
        except ElementTree.ParseError:
            cmd = re.search(r'cmd="([^"]*)"', message)
            rid = re.search(r' id="([^"]*)"', message)
            self.error(reply_name(cmd.group(1) if cmd else "", ElementTree.Element("req")),
                       rid.group(1) if rid else "", "400", "malformed request")
            return
        cmd = req.get("cmd", "")
        rid = req.get("id", "")
        handler = COMMANDS.get(cmd)
        if handler is None:
            self.error(cmd, rid, "501", "unknown command")
            return
        if handler not in OPEN_COMMANDS and self.account is None:
            self.error(reply_name(cmd, req), rid, "401", "not logged in")
            return
        try:
            with self.state.lock:
                handler(self, reply_name(cmd, req), rid, req)
        except (AttributeError, KeyError, ValueError, TypeError, IndexError) as e:
            log("failed:", cmd, repr(e))
            self.error(reply_name(cmd, req), rid, "500", "server error")

    # ---- connection, login, registration

    # allocs / alloc: the address of a socket server to use, here this one.
    def cmd_allocs(self, cmd, rid, req):
        self.ok(cmd, rid, attrs(ip=HOST, port=self.port), "<redirect%s/>" % attrs(ip=HOST, port=self.port))

    def cmd_heartbeat(self, cmd, rid, req):
        self.ok(cmd, rid)

    def cmd_login(self, cmd, rid, req):
        user = req.find("user")
        key = req.find("key")
        if user is not None:
            account = self.state.find_account(user.get("account", ""))
            if account is None:
                return self.error(cmd, rid, "404", "no such account")
            if user.get("password") != account.get("password"):
                return self.error(cmd, rid, "403", "wrong password")
        elif key is not None:
            phone = key.get("phone", "")
            account = self.state.find_account(phone)
            if account is None:
                return self.error(cmd, rid, "404", "no such account")
            if (key.text or "") not in (account.get("key"), self.state.keys.get(phone)):
                return self.error(cmd, rid, "403", "wrong key")
        else:
            return self.error(cmd, rid, "403", "no credentials")
        name = account["account"]
        after = req.find("after")
        self.logout()
        self.account = name
        old = self.state.online.get(name)
        self.state.online[name] = self
        queued = self.state.queued.pop(name, [])
        # reconnect is read as the server's version flag (RosterSyncHelper's serverVersion): "Y"
        # makes the client run the full sync (roster info, permission, settings, groups).
        self.ok(cmd, rid, attrs(account=name, ecpnumber=account.get("ecpnumber"), reconnect="Y"),
                elem("uuid", uuid.uuid4().hex))
        if old is not None and old is not self:
            log("account", name, "now online on a new connection")
        self.presence(after.get("status", "Online") if after is not None else "Online")
        for xml in queued:
            self.send(xml)

    def presence(self, status):
        """Tells the online accounts that have this one among their contacts its new status."""
        me = self.me
        event = "<event%s/>" % attrs(type="recvar", arid=self.account, dispname=me.get("nick"), status=status)
        for other, session in list(self.state.online.items()):
            if other != self.account and session.subscribed and self.account in self.state.accounts[other]["contacts"]:
                try:
                    session.send(event)
                except OSError:
                    pass

    def cmd_login_notify(self, cmd, rid, req):
        self.ok(cmd, rid)

    def cmd_logout(self, cmd, rid, req):
        self.ok(cmd, rid)
        self.logout()

    def cmd_get_sms(self, cmd, rid, req):
        """A verification code by SMS to <phone>, or to the phone of <imsi>."""
        target = text_of(req, "phone") or text_of(req, "imsi")
        if not target:
            return self.error(cmd, rid, "400", "no phone")
        code = self.state.new_code(target)
        self.state.send_sms(target, "verification code %s" % code)
        self.ok(cmd, rid)

    def cmd_query_key(self, cmd, rid, req):
        """The login key of a phone, for the code that get_sms sent to it."""
        phone, imsi, code = text_of(req, "phone"), text_of(req, "imsi"), text_of(req, "authcode")
        target = phone or imsi
        if not self.state.use_code(target, code):
            return self.error(cmd, rid, "403", "wrong verification code")
        key = self.state.keys[target] = uuid.uuid4().hex
        account = self.state.find_account(target)
        if account is not None:
            account["key"] = key
        self.ok(cmd, rid, body=elem("key", key) + elem("phone", target))

    def cmd_create_user(self, cmd, rid, req):
        key, user = req.find("key"), req.find("user")
        phone = key.get("phone", "") if key is not None else ""
        if not phone or (key.text or "") != self.state.keys.get(phone):
            return self.error(cmd, rid, "403", "wrong key")
        login = user.get("login") or phone
        if self.state.find_account(phone) is not None or self.state.find_account(login) is not None:
            return self.error(cmd, rid, "409", "account exists")
        if not user.get("passwd"):
            return self.error(cmd, rid, "400", "no password")
        account = self.state.new_account(login, user.get("passwd"), phone, user.get("realname") or login)
        account["key"] = key.text
        self.ok(cmd, rid)

    def cmd_smsup(self, cmd, rid, req):
        """One-key login: the phone is to send "<prefix>@<session_id>:..." to the SMS gateway; the
        login key follows as a key event once that SMS arrives."""
        session_id, prefix = uuid.uuid4().hex[:12], "ecp"
        self.state.smsup[session_id] = (prefix, self)
        log("awaiting an SMS to %s: %s@%s:" % (self.state.gateway, prefix, session_id))
        self.ok(cmd, rid, body=elem("prefix", prefix) + elem("session_id", session_id)
                + elem("sms_server", self.state.gateway))

    def cmd_find_passwd(self, cmd, rid, req):
        """Without a code: sends one to the account's phone; with the code: sets the new password.
        The client (ResetPwdHandler) reads 403 as an account it cannot reset, 1121 as a wrong code."""
        user = req.find("user")
        account = self.state.find_account(user.get("login", "") if user is not None else "")
        if account is None or not account.get("mobile"):
            return self.error(cmd, rid, "403", "no such account")
        phone, passwd, code = account["mobile"], text_of(user, "passwd"), text_of(user, "smscode")
        if not code:
            self.state.send_sms(phone, "verification code %s" % self.state.new_code(phone))
            return self.ok(cmd, rid, attr("send_phone", phone))
        if not self.state.use_code(phone, code):
            return self.error(cmd, rid, "1121", "wrong verification code")
        if passwd:
            account["password"] = passwd
        self.ok(cmd, rid, attr("send_phone", phone))

    # ---- account settings

    def cmd_permissionquery(self, cmd, rid, req):
        on = set(self.me.get("features", DEFAULT_FEATURES))
        value = "[%s]" % ",".join("[%s]" % ("00002400" if i in on else "00000000") for i in range(FEATURE_COUNT))
        self.ok(cmd, rid, attr("permission", value))

    def cmd_get_config(self, cmd, rid, req):
        config = dict(DEFAULT_CONFIG, **self.me["config"])
        names = [e.get("name") for e in req.iter("entry")] or sorted(config)
        self.ok(cmd, rid, body="".join("<entry%s>%s</entry>" % (attr("name", n), escape(config.get(n, "")))
                                       for n in names))

    def cmd_set_config(self, cmd, rid, req):
        for e in req.iter("entry"):
            self.me["config"][e.get("name")] = e.text or ""
        self.ok(cmd, rid)

    def cmd_get_logo(self, cmd, rid, req):
        self.ok(cmd, rid, body="".join("<case%s>%s</case>" % (attrs(id=c["id"], etag=c.get("etag"), btime=c.get("btime"),
                                                                     etime=c.get("etime")), escape(c["url"]))
                                       for c in self.state.logos))

    def cmd_auto_update(self, cmd, rid, req):
        """The client's update: offered when the release is newer than the version it runs."""
        client = req.find("client")
        release = self.state.release
        if client is None or version_key(release.get("version")) <= version_key(client.get("version")):
            return self.ok(cmd, rid)
        self.ok(cmd, rid, body="<update%s/>" % attrs(account=client.get("account"), url=self.state.release_url(),
                                                     version=release["version"], update_flag="1",
                                                     version_notice=release.get("notice"),
                                                     compel_update=release.get("compel", "0")))

    # ---- the user's own card

    def profile_xml(self, a):
        return (elem("name", a.get("name")) + elem("nick", a.get("nick")) + elem("ecpnumber", a.get("ecpnumber"))
                + elem("sex", a.get("sex")) + elem("email", a.get("email")) + elem("address", a.get("address"))
                + elem("office-tel", a.get("office_tel")) + elem("mobile-tel", a.get("mobile"))
                + elem("second-mobile-tel", a.get("second_mobile")) + elem("remark", a.get("remark"))
                + (elem("filename", a["photo_name"]) if a.get("photo_name") else ""))

    def cmd_user_info(self, cmd, rid, req):
        user = req.find("user")
        a = self.state.find_account(user.get("account", "") if user is not None else "")
        if a is None:
            return self.error(cmd, rid, "404", "no such account")
        body = self.profile_xml(a)
        self.ok(cmd, rid, body="<user%s>%s</user>" % (attrs(account=a["account"], ver=etag_of(body)), body))

    def cmd_my_info(self, cmd, rid, req):
        a = self.me
        private = "".join("<group%s/>" % attrs(id=g["id"], name=g["name"]) for g in a["rostergroups"])
        public = "".join(self.chat_group_attrs_xml(g) for g in self.my_groups())
        body = (self.profile_xml(a) + "<private-group-list>%s</private-group-list>" % private
                + "<public-group-list>%s</public-group-list>" % public)
        self.ok(cmd, rid, body="<user%s>%s</user>" % (attrs(account=a["account"], etag=etag_of(body)), body))

    def cmd_modify_user(self, cmd, rid, req):
        user = req.find("user")
        if self.state.find_account(user.get("login", "")) is not self.me:
            return self.error(cmd, rid, "403", "not your account")
        for tag, key in (("nick", "nick"), ("remark", "remark"), ("mobile-tel", "mobile"),
                         ("second-mobile-tel", "second_mobile"), ("email", "email"), ("sex", "sex")):
            if user.find(tag) is not None:
                self.me[key] = user.find(tag).text or ""
        self.ok(cmd, rid)

    def cmd_modify_passwd(self, cmd, rid, req):
        user = req.find("user")
        if self.state.find_account(user.get("login", "")) is not self.me or not text_of(user, "passwd"):
            return self.error(cmd, rid, "403", "not your account")
        self.me["password"] = text_of(user, "passwd")
        self.ok(cmd, rid)

    def cmd_putuserphoto(self, cmd, rid, req):
        photo = req.find("photo")
        if self.state.find_account(photo.get("account", "")) is not self.me:
            return self.error(cmd, rid, "403", "not your account")
        base64.b64decode(photo.text or "", validate=True)
        self.me["photo"], self.me["photo_name"] = photo.text or "", photo.get("filename") or "photo.jpg"
        self.ok(cmd, rid)

    def cmd_getuserphoto(self, cmd, rid, req):
        param = req.find("param")
        a = self.state.find_account(param.get("userid", ""))
        if a is None or not a.get("photo"):
            return self.error(cmd, rid, "404", "no photo")
        name = a["photo_name"]
        self.ok(cmd, rid, body=elem("userid", a["account"]) + elem("filename", name)
                + elem("type", name.rsplit(".", 1)[-1]) + elem("data", a["photo"]))

    def cmd_bind(self, cmd, rid, req):
        """The phone that call-back rings first: a mobile (1...) or a fixed line with its area code
        (0...); any other number gets 413, which the client answers by putting a 0 in front."""
        param = req.find("param")
        phone = param.get("bindphone", "")
        if self.state.find_account(param.get("account", "")) is not self.me:
            return self.error(cmd, rid, "403", "not your account")
        if not phone.isdigit() or len(phone) < 7:
            return self.error(cmd, rid, "400", "not a phone number")
        if phone[0] not in "01":
            return self.error(cmd, rid, "413", "area code missing")
        self.me["bindphone"] = phone
        self.ok(cmd, rid)

    def cmd_queryacc(self, cmd, rid, req):
        a = self.state.find_account(text_of(req, "phone"))
        if a is None:
            return self.error(cmd, rid, "404", "no such account")
        self.ok(cmd, rid, attr("account", a["account"]))

    def cmd_get_companyid(self, cmd, rid, req):
        a = self.state.find_account(text_of(req, "user"))
        if a is None or not a.get("company"):
            return self.error(cmd, rid, "404", "no company")
        self.ok(cmd, rid, body=elem("companyid", a["company"]))

    def cmd_get_hcode(self, cmd, rid, req):
        """The area (display name and code) of an ecp number: its first three digits."""
        number = text_of(req, "ecpnumber")
        if not number.isdigit():
            return self.error(cmd, rid, "400", "not a number")
        self.ok(cmd, rid, body=elem("display", "area " + number[:3]) + elem("code", number[:3]))

    def cmd_set_display_rule(self, cmd, rid, req):
        if text_of(req, "ecpnumber") != self.me.get("ecpnumber"):
            return self.error(cmd, rid, "403", "not your number")
        self.me["display_rule"] = text_of(req, "cust_code")
        self.ok(cmd, rid)

    def cmd_changeps(self, cmd, rid, req):
        ps = req.find("ps")
        self.me["ps"] = ps.get("content", "") if ps is not None else ""
        self.ok(cmd, rid)

    # ---- business (call-back, conference)

    def business_reply(self, cmd, rid, a, send_code=True):
        if a is None:
            return self.ok(cmd, rid, attrs(code="E0014", desc="no such account"))
        if a.get("business") == "active":
            return self.ok(cmd, rid, attrs(code="I0013", desc="open"))
        if send_code:
            # not open: an activation code goes to the account's phone
            self.state.send_sms(a.get("mobile"), "activation code %s" % self.state.new_code(a["account"]))
        self.ok(cmd, rid, attrs(code="I0014", desc="not open"))

    def cmd_business_active(self, cmd, rid, req, send_code=True):
        """The call-back business (B00000001) of an account: I0013 open, I0014 not open (an
        activation code is then sent to its phone), E0014 no account, E0023 no such business."""
        info = req.find("info")
        if text_of(info, "code") != "B00000001":
            return self.ok(cmd, rid, attrs(code="E0023", desc="no such business"))
        self.business_reply(cmd, rid, self.state.find_account(text_of(info, "account")), send_code)

    def cmd_business_status(self, cmd, rid, req):
        self.cmd_business_active(cmd, rid, req, False)

    def cmd_business_activate(self, cmd, rid, req):
        info = req.find("info")
        a = self.state.find_account(text_of(info, "account"))
        if a is None:
            return self.ok(cmd, rid, attrs(code="E0014", desc="no such account"))
        # the activation code, or the code get_sms sent to the account's ecp number or mobile
        sms = text_of(info, "sms")
        sent = [k for k in (a["account"], a.get("ecpnumber"), a.get("mobile")) if k and self.state.code_valid(k, sms)]
        if not sent:
            return self.error(cmd, rid, "403", "wrong activation code")
        self.state.use_code(sent[0], sms)
        a["business"] = "active"
        self.ok(cmd, rid, attrs(code="I0013", desc="open"))

    def cmd_activity_status(self, cmd, rid, req):
        a = self.state.find_account(text_of(req.find("info"), "account"))
        self.ok(cmd, rid, attrs(code="I0013" if a is not None and a.get("business") == "active" else "I0014"))

    def call_allowed(self, cmd, rid):
        if self.me.get("business") != "active":
            self.error(cmd, rid, "403", "call-back not open")
            return False
        return True

    def cmd_ctd(self, cmd, rid, req):
        """Call-back: the service rings the caller (the bound phone), then the callee."""
        param = req.find("param")
        caller, callee = param.get("caller", ""), param.get("callee", "")
        if not self.call_allowed(cmd, rid):
            return
        if not caller or not callee:
            return self.error(cmd, rid, "400", "caller and callee needed")
        self.state.calls.append({"account": self.account, "caller": caller, "callee": callee})
        log("call-back for %s: ringing %s, then %s" % (self.account, caller, callee))
        self.ok(cmd, rid)

    def cmd_ctc(self, cmd, rid, req):
        """A conference call: the chairman's phone and the members' phones are rung."""
        chairman = text_of(req, "chairman")
        members = [m.text or "" for m in req.iter("member")]
        if not self.call_allowed(cmd, rid):
            return
        if not chairman or not members:
            return self.error(cmd, rid, "400", "chairman and members needed")
        self.state.calls.append({"account": self.account, "chairman": chairman, "members": members})
        log("conference for %s: %s with %s" % (self.account, chairman, ", ".join(members)))
        self.ok(cmd, rid)

    def cmd_ctc_ctrl(self, cmd, rid, req):
        conference = next((c for c in reversed(self.state.calls)
                           if c["account"] == self.account and "members" in c), None)
        if conference is None:
            return self.error(cmd, rid, "404", "no conference")
        control = req.find("type")
        phone = control.get("phone", "")
        if phone and phone not in conference["members"]:
            conference["members"].append(phone)
        log("conference control %s %s" % (control.get("seq"), phone))
        self.ok(cmd, rid)

    # ---- roster (contacts who are accounts)

    def roster(self):
        return self.me["contacts"]

    def cmd_dlroster(self, cmd, rid, req):
        users = []
        for name in self.roster():
            c = self.state.accounts.get(name)
            users.append("<user%s/>" % (attrs(account=name, name=c.get("name"), nick=c.get("nick"),
                                              ecpnumber=c.get("ecpnumber")) if c else attr("account", name)))
        self.ok(cmd, rid, attr("rsp", "false"), "".join(users))

    def cmd_dl_rosterinfo_simple(self, cmd, rid, req):
        rosterlist = req.find("rosterlist")
        asked = [r.text for r in rosterlist.findall("roster")] if rosterlist is not None else []
        names = asked or self.roster() + self.me["follows"]
        # the followed public accounts are listed with the contacts (the client marks them public)
        users = "".join("<user%s>%s%s</user>" % (attr("account", n), elem("nick", self.state.accounts[n].get("nick")),
                                                 elem("ecpnumber", self.state.accounts[n].get("ecpnumber")))
                        if n in self.state.accounts else "<user%s>%s%s</user>" % (
                            attr("account", n), elem("nick", self.state.public[n]["name"]),
                            elem("ecpnumber", self.state.public[n].get("number")))
                        for n in names if n in self.state.accounts or n in self.state.public)
        etag = etag_of(users)
        if not asked and rosterlist is not None and rosterlist.get("etag") == etag:
            users = ""  # unchanged since the client's copy
        self.ok(cmd, rid, body="<userlist%s>%s</userlist>" % (attr("etag", etag), users))

    def cmd_dlrosterinfo(self, cmd, rid, req):
        users = []
        for name in self.roster():
            c = self.state.accounts.get(name)
            if c is None:
                continue
            users.append("<user%s>%s%s%s%s</user>" % (
                attrs(account=name, name=c.get("name"), nick=c.get("nick"), ecpnumber=c.get("ecpnumber")),
                elem("mobile-tel", c.get("mobile")), elem("office-tel", c.get("office_tel")),
                elem("email", c.get("email")), elem("remark", c.get("remark"))))
        users = "".join(users)
        etag = etag_of(users)
        if text_of(req, "etag") == etag:
            users = ""
        self.ok(cmd, rid, attr("etag", etag), "<userlist>%s</userlist>" % users)

    def cmd_dl_rostergroup_info(self, cmd, rid, req):
        """The user's groups by id and name (the client reads no members here; get_mix_group brings them)."""
        groups = "".join("<group%s/>" % attrs(id=g["id"], name=g["name"]) for g in self.mix_groups())
        etag = etag_of(groups)
        if text_of(req, "etag") == etag:
            groups = ""
        self.ok(cmd, rid, body="<grouplist%s>%s</grouplist>" % (attr("etag", etag), groups))

    def cmd_dladdresslist(self, cmd, rid, req):
        """The contacts as the address list: each with its display name and, as its etag, the time it
        was first listed (the client keeps contacts of the last 48 hours as new friends); removed
        ones as opr="del" when the client's copy (etag) is older than the removal."""
        me, since = self.me, int(text_of(req, "etag")) if text_of(req, "etag").isdigit() else 0
        listed = me.setdefault("listed", {})
        users = "".join("<user%s/>" % attrs(account=n, displayname=me["dispnames"].get(n) or self.state.accounts.get(n, {}).get("nick"),
                                            beflag="1", opr="add",
                                            etag=listed.setdefault(n, time.strftime("%Y-%m-%d %H:%M:%S"))) for n in self.roster())
        users += "".join("<user%s/>" % attrs(account=n, opr="del") for n, ver in me["removed"].items() if ver > since)
        self.ok(cmd, rid, attr("etag", self.state.version), "<addresslist>%s</addresslist>" % users)

    def contact_card(self, c):
        return (elem("uri", c["account"]) + elem("name", c.get("name")) + elem("etag", self.state.version)
                + elem("office-tel", c.get("office_tel")) + elem("mobile-tel", c.get("mobile"))
                + elem("second-mobile-tel", c.get("second_mobile")) + elem("business-tel", c.get("ecpnumber"))
                + elem("business-sms", c.get("ecpnumber")) + elem("filename", c.get("photo_name"))
                + elem("remark", c.get("remark")) + elem("nick-name", c.get("nick")))

    def cmd_addroster(self, cmd, rid, req):
        roster = req.find("roster")
        p = self.state.public.get(roster.get("aid", ""))
        if p is not None:
            # a public account's page follows it by adding it (its card, as a contact's)
            if p["account"] not in self.me["follows"]:
                self.me["follows"].append(p["account"])
            return self.ok(cmd, rid, body=self.contact_card(dict(p, nick=p["name"], ecpnumber=p.get("number"))))
        c = self.state.find_account(roster.get("aid", ""))
        if c is None or c is self.me:
            return self.error(cmd, rid, "404", "no such account")
        if c["account"] not in self.roster():
            self.roster().append(c["account"])
            self.me["removed"].pop(c["account"], None)
        group = next((g for g in self.me["rostergroups"] if g["id"] == roster.get("group")), None)
        if group is not None and c["account"] not in group.setdefault("members", []):
            group["members"].append(c["account"])
        # the added account gets the request (recvar, pending), which its delpresrules type 1 accepts
        requests = c.setdefault("requests", [])
        if self.account not in requests:
            requests.append(self.account)
        self.state.deliver(c["account"], "<event%s/>" % attrs(type="recvar", arid=self.account,
                                                              dispname=self.me.get("nick"), status="pending"))
        self.state.bump()
        self.ok(cmd, rid, body=self.contact_card(c))

    def cmd_delroster(self, cmd, rid, req):
        name = req.find("roster").get("did", "")
        if name in self.me["follows"]:
            # a followed public account is unfollowed
            self.me["follows"].remove(name)
            return self.ok(cmd, rid)
        c = self.state.find_account(name)
        if c is None or c["account"] not in self.roster():
            return self.error(cmd, rid, "404", "not a contact")
        self.roster().remove(c["account"])
        for g in self.me["rostergroups"]:
            if c["account"] in g.get("members", []):
                g["members"].remove(c["account"])
        self.me["removed"][c["account"]] = self.state.bump()
        self.ok(cmd, rid)

    def cmd_moddisname(self, cmd, rid, req):
        roster = req.find("roster")
        c = self.state.find_account(roster.get("mid", ""))
        if c is None or c["account"] not in self.roster():
            return self.error(cmd, rid, "404", "not a contact")
        self.me["dispnames"][c["account"]] = roster.get("name", "")
        self.state.bump()
        self.ok(cmd, rid)

    def cmd_moveroster(self, cmd, rid, req):
        """Moves the contact named in the body from the current roster group to the new one."""
        roster = req.find("roster")
        c = self.state.find_account((roster.text or "").strip())
        if c is None or c["account"] not in self.roster():
            return self.error(cmd, rid, "404", "not a contact")
        for g in self.me["rostergroups"]:
            members = g.setdefault("members", [])
            if g["id"] == roster.get("current_gid") and c["account"] in members:
                members.remove(c["account"])
            if g["id"] == roster.get("new_gid") and c["account"] not in members:
                members.append(c["account"])
        self.ok(cmd, rid)

    def roster_group(self, req):
        g = req.find("group")
        return g, next((x for x in self.me["rostergroups"] if x["id"] == g.get("gid")), None)

    def cmd_creatgroup(self, cmd, rid, req):
        g, existing = self.roster_group(req)
        if existing is not None or not g.get("gid"):
            return self.error(cmd, rid, "409", "group exists")
        self.me["rostergroups"].append({"id": g.get("gid"), "name": g.get("name", ""), "members": []})
        self.ok(cmd, rid)

    def cmd_modgroup(self, cmd, rid, req):
        g, existing = self.roster_group(req)
        if existing is None:
            return self.error(cmd, rid, "404", "no such group")
        existing["name"] = g.get("name", "")
        self.ok(cmd, rid)

    def cmd_delgroup(self, cmd, rid, req):
        g, existing = self.roster_group(req)
        if existing is None:
            return self.error(cmd, rid, "404", "no such group")
        self.me["rostergroups"].remove(existing)
        self.ok(cmd, rid)

    def searchable(self, a):
        return a is not self.me and a["config"].get("search_allow", "1") != "0"

    def matches(self, a, text):
        text = (text or "").lower()
        return any(text in (a.get(k) or "").lower() for k in ("account", "name", "nick", "ecpnumber", "mobile"))

    def cmd_searchroster(self, cmd, rid, req):
        text = text_of(req, "searchstring")
        page = req.find("page")
        per = int(page.get("per") or 10) if page is not None else 10
        index = int(page.text or 1) if page is not None else 1
        found = [a for a in self.state.accounts.values() if text and self.searchable(a) and self.matches(a, text)]
        found = found[(max(index, 1) - 1) * per:max(index, 1) * per]
        self.ok(cmd, rid, body="<rosterlist>%s</rosterlist>" % "".join(
            "<rosterinfo>%s%s%s%s%s</rosterinfo>" % (elem("uri", a["account"]), elem("name", a.get("name")),
                                                     elem("display-name", a.get("nick")), elem("nick-name", a.get("nick")),
                                                     elem("business-tel", a.get("ecpnumber"))) for a in found))

    def cmd_rosterinfo(self, cmd, rid, req):
        user = req.find("user")
        a = self.state.find_account(user.get("account", ""))
        if a is None:
            return self.error(cmd, rid, "404", "no such account")
        self.ok(cmd, rid, body="<user%s><photo%s/>%s%s%s%s%s</user>" % (
            attrs(account=a["account"], sex=a.get("sex"), name=a.get("name"), nick=a.get("nick"), ecpnumber=a.get("ecpnumber")),
            attrs(index=a.get("photo_name", ""), picture=a.get("photo_name", "")), elem("office-tel", a.get("office_tel")),
            elem("mobile-tel", a.get("mobile")), elem("address", a.get("address")), elem("remark", a.get("remark")),
            elem("email", a.get("email"))))

    def cmd_is_ecp(self, cmd, rid, req):
        """Which of the given phone numbers belong to accounts."""
        entries = []
        for e in req.iter("entry"):
            a = self.state.find_account(e.get("number", ""))
            if a is not None:
                entries.append("<entry%s/>" % attrs(account=a["account"], number=e.get("number")))
        self.ok(cmd, rid, body="<user%s>%s</user>" % (attr("etag", self.state.version), "".join(entries)))

    def cmd_findfriends(self, cmd, rid, req):
        """People the user may know: the contacts of the user's contacts, with how many they share."""
        common = {}
        for name in self.roster():
            for other in self.state.accounts.get(name, {}).get("contacts", []):
                if other != self.account and other not in self.roster() and other in self.state.accounts:
                    common[other] = common.get(other, 0) + 1
        friends = "".join("<friend%s><reason%s>%s</reason></friend>" % (
            attrs(account=n, realname=self.state.accounts[n].get("name"), nickname=self.state.accounts[n].get("nick"),
                  sex=self.state.accounts[n].get("sex"), ecp_number=self.state.accounts[n].get("ecpnumber")),
            attrs(name="friend", count=k), escape("%d common contacts" % k)) for n, k in sorted(common.items()))
        self.ok(cmd, rid, body="<friends>%s</friends>" % friends)

    def cmd_buildrelation(self, cmd, rid, req):
        """Invitations by SMS to the given phones to become the user's contacts."""
        entries = []
        for phone in req.iter("phone"):
            number = phone.text or ""
            a = self.state.find_account(number)
            if a is not None and a is not self.me and a["account"] not in self.roster():
                self.roster().append(a["account"])
            elif phone.get("invite") == "1":
                self.state.send_sms(number, "%s invites you" % self.me.get("nick"))
            entries.append("<entry%s>ok</entry>" % attrs(action="add", error_code="0", id=phone.get("id"), phone=number))
        self.ok(cmd, rid, body='<result xmlns="http://www.chat.example/protocol/add_friend1.0">%s</result>' % "".join(entries))

    def cmd_subscribe(self, cmd, rid, req):
        """rls_<account>: the presence of the account's contacts, pushed as recvar events."""
        sb = req.find("sb")
        if sb is None or sb.get("user") != "rls_" + self.account:
            return self.error(cmd, rid, "403", "not your list")
        self.subscribed = True
        self.ok(cmd, rid)

    def cmd_delpresrules(self, cmd, rid, req):
        """type 1 accepts the request of did: each becomes a contact of the other."""
        roster = req.find("roster")
        if roster.get("type") == "1":
            c = self.state.find_account(roster.get("did", ""))
            if c is None or c["account"] not in self.me.get("requests", []):
                return self.error(cmd, rid, "404", "no such request")
            self.me["requests"].remove(c["account"])
            for a, b in ((self.me, c), (c, self.me)):
                if b["account"] not in a["contacts"]:
                    a["contacts"].append(b["account"])
                    a["removed"].pop(b["account"], None)
            self.state.bump()
        self.ok(cmd, rid)

    # ---- circle groups (mixed groups of contacts)

    def mix_xml(self, g):
        return "<group%s>%s</group>" % (attrs(id=g["id"], name=g["name"], etag=g.get("ver", 1), opr="add"),
                                        "".join("<user%s/>" % attrs(type=u["type"], id=u["id"]) for u in g["users"]))

    def mix_groups(self):
        """The user's groups as get_mix_group lists them: the roster groups, their members as friend
        users (with any other users set_mix_group gave them), then the groups set_mix_group made."""
        roster = [{"id": g["id"], "name": g["name"], "ver": g.get("ver", 1),
                   "users": [{"type": "friend", "id": m} for m in g.get("members", [])] + g.get("users", [])}
                  for g in self.me["rostergroups"]]
        return roster + self.me["mixgroups"]

    def cmd_get_mix_group(self, cmd, rid, req):
        asked = [g.get("id") for g in req.iter("group")]
        groups = [g for g in self.mix_groups() if not asked or g["id"] in asked]
        self.ok(cmd, rid, body='<groups%s>%s</groups>' % (attr("etag", self.me.get("mix_etag", 0)),
                                                          "".join(self.mix_xml(g) for g in groups)))

    def cmd_set_mix_group(self, cmd, rid, req):
        """Each group: opr="del" deletes it; else it is created or renamed, and its users are added
        or, with opr="del", removed."""
        if not rid.isdigit():
            return self.error(cmd, "0", "400", "bad request id")
        for node in req.iter("group"):
            roster = next((x for x in self.me["rostergroups"] if x["id"] == node.get("id")), None)
            groups = self.me["rostergroups"] if roster is not None else self.me["mixgroups"]
            g = roster or next((x for x in self.me["mixgroups"] if x["id"] == node.get("id")), None)
            if node.get("opr") == "del":
                if g is not None:
                    groups.remove(g)
                continue
            if g is None:
                g = {"id": node.get("id"), "name": node.get("name") or "", "users": []}
                self.me["mixgroups"].append(g)
            if node.get("name"):
                g["name"] = node.get("name")
            for u in node.iter("user"):
                entry = {"type": u.get("type"), "id": u.get("id")}
                if roster is not None and entry["type"] == "friend":
                    key, item = "members", entry["id"]  # a roster group keeps its friends as members
                else:
                    key, item = "users", entry
                users = g.setdefault(key, [])
                if u.get("opr") == "del":
                    g[key] = [x for x in users if x != item]
                elif item not in users:
                    users.append(item)
            g["ver"] = self.state.bump()
        self.me["mix_etag"] = self.state.bump()
        self.ok(cmd, rid, attr("etag", self.me["mix_etag"]))

    # ---- address books: personal (pab), phone (pabmobile)

    def book_xml(self, book, since=None):
        groups = [g for g in book["groups"] if since is None or g["ver"] > since]
        contacts = [c for c in book["contacts"] if since is None or c["ver"] > since]
        xml = "<GroupList>%s</GroupList>" % "".join(
            "<GroupInfo>%s%s%s</GroupInfo>" % (elem("GroupID", g["GroupID"]), elem("Name", g.get("Name")),
                                               elem("GroupOrder", g.get("GroupOrder", "0"))) for g in groups)
        xml += "<ContactList>%s</ContactList>" % "".join(
            "<ContactInfo>%s</ContactInfo>" % "".join(elem(k, v) for k, v in c.items() if k != "ver" and v)
            for c in contacts)
        if since is not None:
            xml += "".join("<RelationInfo>%s%s</RelationInfo>" % (elem("ContactID", c["ContactID"]), elem("GroupID", c["GroupID"]))
                           for c in contacts if c.get("GroupID"))
            xml += "".join("<%s OperationType=\"Delete\">%s</%s>" % (tag, elem(key, value), tag)
                           for tag, key, value, ver in book["deleted"] if ver > since)
        return xml

    def cmd_pabget(self, cmd, rid, req):
        self.ok(cmd, rid, attr("etag", self.state.version), self.book_xml(self.me["pab"]))

    def cmd_pabmobileget(self, cmd, rid, req):
        self.ok(cmd, rid, attr("etag", self.state.version), self.book_xml(self.me["pabmobile"]))

    def cmd_pabsyncget(self, cmd, rid, req):
        since = text_of(req, "etag")
        self.ok(cmd, rid, attr("etag", self.state.version),
                self.book_xml(self.me["pab"], int(since) if since.isdigit() else 0))

    def cmd_pabmobieautoinsert(self, cmd, rid, req):
        """Phone contacts uploaded to the phone address book; a number already there is kept once."""
        book = self.me["pabmobile"]
        for info in req.iter("ContactInfo"):
            mobile = text_of(info, "Mobile")
            if mobile and not any(c.get("Mobile") == mobile for c in book["contacts"]):
                book["contacts"].append({"ContactID": next_id(book["contacts"], "ContactID"), "Name": text_of(info, "Name"),
                                         "Mobile": mobile, "ver": self.state.version})
        self.ok(cmd, rid)

    def cmd_pab(self, cmd, rid, req):
        """A contact added (101), changed (102) or deleted (103) in the personal address book; an
        empty body is the phone book's form (pabmobile...), which changes nothing."""
        action, book = text_of(req, "ActionCode"), self.me["pab"]
        infos = list(req.iter("PabContactInfo"))
        if not infos:
            return self.ok(cmd, rid, body=elem("ActionCode", action))
        body = elem("ActionCode", action)
        for info in infos:
            fields = {e.tag: e.text or "" for e in info if e.tag != "GroupList"}
            group = info.find("GroupList/GroupInfo/GroupID")
            if group is not None:
                fields["GroupID"] = group.text or ""
            existing = next((c for c in book["contacts"] if c["ContactID"] == fields.get("ContactID")), None)
            if action == "101":
                fields["ContactID"] = next_id(book["contacts"], "ContactID")
                fields["SpellFull"], fields["SpellSimple"] = spell(fields.get("Name"))
                fields["ver"] = self.state.version
                book["contacts"].append(fields)
                existing = fields
            elif existing is None:
                return self.error(cmd, rid, "404", "no such contact")
            elif action == "102":
                existing.update(fields)
                existing["SpellFull"], existing["SpellSimple"] = spell(existing.get("Name"))
                existing["ver"] = self.state.bump()
            elif action == "103":
                book["contacts"].remove(existing)
                book["deleted"].append(("ContactInfo", "ContactID", existing["ContactID"], self.state.bump()))
            body += elem("contactID", existing["ContactID"]) + elem("spellFull", existing.get("SpellFull")) \
                + elem("spellSimple", existing.get("SpellSimple"))
        self.ok(cmd, rid, attr("etag", self.state.version), body)

    def cmd_pabgroup(self, cmd, rid, req):
        """A group added (201), changed (202) or deleted (203) in the personal address book."""
        action, book = text_of(req, "ActionCode"), self.me["pab"]
        group_id, name = text_of(req, ".//GroupID"), text_of(req, ".//Name")
        existing = next((g for g in book["groups"] if g["GroupID"] == group_id), None)
        if action == "201" and (name or group_id):
            existing = {"GroupID": group_id or next_id(book["groups"], "GroupID"), "Name": name, "ver": self.state.bump()}
            book["groups"].append(existing)
        elif existing is None:
            return self.error(cmd, rid, "404", "no such group")
        elif action == "202":
            existing["Name"], existing["ver"] = name or existing["Name"], self.state.bump()
        elif action == "203":
            book["groups"].remove(existing)
            book["deleted"].append(("GroupInfo", "GroupID", group_id, self.state.bump()))
        self.ok(cmd, rid, attr("etag", self.state.version), elem("GroupID", existing["GroupID"]))

    def cmd_pabrelation(self, cmd, rid, req):
        """A contact put into (301) or taken out of (303) a group; pabmovrelation moves it from
        PreGroupID to GroupID."""
        action, book = text_of(req, "ActionCode"), self.me["pab"]
        contact = next((c for c in book["contacts"] if c["ContactID"] == text_of(req, "ContactID")), None)
        group_id = text_of(req, "GroupID")
        if contact is None:
            return self.ok(cmd, rid) if not text_of(req, "ContactID") else self.error(cmd, rid, "404", "no such contact")
        if group_id and not any(g["GroupID"] == group_id for g in book["groups"]):
            return self.error(cmd, rid, "404", "no such group")
        contact["GroupID"] = "" if action == "303" else group_id
        contact["ver"] = self.state.bump()
        self.ok(cmd, rid, attr("etag", self.state.version))

    # ---- enterprise (01) and shared (30) address books

    def cmd_ebaget(self, cmd, rid, req):
        """One organisation of the book: its sub-organisations and its contacts, or nothing when
        the client's version is current."""
        eab_type = text_of(req, "EabType") or "01"
        book = self.state.books.get(eab_type)
        org_id = text_of(req, "OrgID") or "0"
        if book is None or (org_id != "0" and not any(o["id"] == org_id for o in book["orgs"])):
            return self.error(cmd, rid, "404", "no such organisation")
        version = str(book.get("version", 1))
        tail = elem("ReqOrgID", org_id) + elem("OrgVersion", version) + elem("EabType", eab_type)
        if text_of(req, "OrgVersion") == version:
            return self.ok(cmd, rid, body=tail)
        orgs = "".join("<OrganizationInfo>%s%s%s%s%s</OrganizationInfo>" % (
            elem("OrgID", o["id"]), elem("OrgType", o.get("type", eab_type)), elem("OrgName", o["name"]),
            elem("ParentID", o.get("parent", "0")), elem("OrgOrder", o.get("order", 0)))
            for o in book["orgs"] if o.get("parent", "0") == org_id)
        contacts = "".join(self.eab_contact_xml(c) for c in book["contacts"] if c.get("org") == org_id)
        self.ok(cmd, rid, body="<OrganizationList>%s</OrganizationList><ContactList>%s</ContactList>%s" % (orgs, contacts, tail))

    def eab_contact_xml(self, c):
        a = self.state.accounts.get(c.get("account"), {})
        return "<ContactInfo>%s</ContactInfo>" % "".join(elem(tag, value) for tag, value in (
            ("ContactID", c["id"]), ("Name", c["name"]), ("OrgID", c.get("org")), ("Position", c.get("position")),
            ("EcpNumber", a.get("ecpnumber")), ("EcpAccount", c.get("account")), ("OfficePhone", c.get("office")),
            ("Mobile", c.get("mobile") or a.get("mobile")), ("Email", c.get("email") or a.get("email")),
            ("RelationOrder", c.get("order", 0))) if value)

    def eab_contacts(self):
        return [c for book in self.state.books.values() for c in book["contacts"]]

    def cmd_eabsearch(self, cmd, rid, req):
        text = text_of(req, "SearchString").lower()
        found = [c for c in self.eab_contacts() if text and (
            text in c["name"].lower() or text in (c.get("mobile") or "") or text in (c.get("account") or "")
            or text in (self.state.accounts.get(c.get("account"), {}).get("ecpnumber") or ""))]
        self.ok(cmd, rid, body="<ContactList>%s</ContactList>" % "".join(self.eab_contact_xml(c) for c in found))

    def cmd_eba_contact_get(self, cmd, rid, req):
        c = next((c for c in self.eab_contacts() if c["id"] == text_of(req, "ContactID")), None)
        if c is None:
            return self.error(cmd, rid, "404", "no such contact")
        self.ok(cmd, rid, body="<ContactList>%s</ContactList>" % self.eab_contact_xml(c))

    def cmd_eba_contacts_get(self, cmd, rid, req):
        ids = [e.text for e in req.iter("ContactID")]
        self.ok(cmd, rid, body="<ContactList>%s</ContactList>" % "".join(
            self.eab_contact_xml(c) for c in self.eab_contacts() if c["id"] in ids))

    def cmd_eba_contact_update(self, cmd, rid, req):
        """An entry of the enterprise book (the user's own, or any for an administrator): office
        phone, position, e-mail, mobile."""
        info = req.find("ContactInfo")
        contact_id = text_of(info, "ContactID")
        mine = [c for c in self.eab_contacts() if (c["id"] == contact_id if contact_id else c.get("account") == self.account)]
        if info is None or not mine:
            return self.error(cmd, rid, "404", "no such entry")
        if mine[0].get("account") != self.account and not self.me.get("admin"):
            return self.error(cmd, rid, "403", "not your entry")
        for tag, key in (("OfficePhone", "office"), ("Position", "position"), ("Email", "email"), ("Mobile", "mobile")):
            if info.find(tag) is not None:
                for c in mine:
                    c[key] = info.find(tag).text or ""
        self.bump_books()
        self.ok(cmd, rid)

    def bump_books(self):
        for book in self.state.books.values():
            book["version"] = self.state.bump()

    def org_admin(self, cmd, rid):
        if not self.me.get("admin"):
            self.error(cmd, rid, "403", "not an administrator")
            return False
        return True

    def cmd_eba_org_get(self, cmd, rid, req):
        org = next((o for b in self.state.books.values() for o in b["orgs"] if o["id"] == text_of(req, "OrgID")), None)
        if org is None:
            return self.error(cmd, rid, "404", "no such organisation")
        self.ok(cmd, rid, body=elem("OrgID", org["id"]) + elem("OrgName", org["name"]) + elem("ParentID", org.get("parent", "0")))

    def org_list(self, req):
        nodes = list(req.find("OrganizationList") or [])
        orgs = []
        for node in nodes:
            if node.tag == "OrgID":
                orgs.append({"id": node.text or ""})
            elif orgs:
                orgs[-1][{"OrgName": "name", "OrgOrder": "order", "ParentID": "parent"}.get(node.tag, node.tag)] = node.text or ""
        return orgs

    def cmd_eba_org_insert(self, cmd, rid, req):
        if self.org_admin(cmd, rid):
            self.state.books["01"]["orgs"].extend(self.org_list(req))
            self.bump_books()
            self.ok(cmd, rid)

    def cmd_eba_org_update(self, cmd, rid, req):
        if self.org_admin(cmd, rid):
            for change in self.org_list(req):
                for o in self.state.books["01"]["orgs"]:
                    if o["id"] == change["id"]:
                        o.update(change)
            self.bump_books()
            self.ok(cmd, rid)

    def cmd_eba_org_delete(self, cmd, rid, req):
        if self.org_admin(cmd, rid):
            gone = {o["id"] for o in self.org_list(req)}
            book = self.state.books["01"]
            book["orgs"] = [o for o in book["orgs"] if o["id"] not in gone]
            self.bump_books()
            self.ok(cmd, rid)

    # ---- chat groups

    def my_groups(self):
        return [g for g in self.state.groups.values() if self.member(g, self.account)]

    @staticmethod
    def member(g, account):
        return next((m for m in g["members"] if m["account"] == account), None)

    def group_etag(self, g):
        return etag_of(json.dumps({k: v for k, v in g.items() if k != "messages"}, sort_keys=True))

    def chat_group_attrs_xml(self, g):
        mine = self.member(g, self.account) or {}
        return "<group%s/>" % attrs(id=g["id"], name=g["name"], type=g.get("type"), etag=self.group_etag(g),
                                    recv_msg=mine.get("recv_msg", "1"))

    def to_members(self, g, xml, but=None):
        for m in g["members"]:
            if m["account"] not in (self.account, but):
                self.state.deliver(m["account"], xml)

    def cmd_dl_grouplist(self, cmd, rid, req):
        groups = "".join("<group%s>%s%s%s%s%s</group>" % (
            attr("opr", "add"), elem("id", g["id"]), elem("name", g["name"]), elem("type", g.get("type")),
            elem("recv_msg", (self.member(g, self.account) or {}).get("recv_msg", "1")), elem("push_msg", "1"))
            for g in self.my_groups())
        # the etag changes with the unfetched messages and each group's last one, so a client gets the list again
        etag = etag_of(groups + "".join("%d,%s," % (len(g["messages"]) - self.member(g, self.account).get("read", 0),
                                                    g["messages"][-1]["id"] if g["messages"] else "")
                                        for g in self.my_groups()))
        if text_of(req, "etag") == etag:
            groups = ""
        self.ok(cmd, rid, attr("etag", etag), "<grouplist>%s</grouplist>" % groups)

    def cmd_groupinfo(self, cmd, rid, req):
        asked = req.find("group")
        g = self.state.groups.get(asked.get("id") if asked is not None else "")
        if g is None or not self.member(g, self.account):
            return self.error(cmd, rid, "404", "no such group")
        users = []
        for m in g["members"]:
            a = self.state.accounts.get(m["account"], {})
            users.append("<user%s>%s%s</user>" % (attrs(account=m["account"], type="owner" if m["account"] == g.get("owner") else "member"),
                                                  elem("display-name", m.get("dispname") or a.get("nick", m["account"])),
                                                  elem("phone", a.get("mobile"))))
        self.ok(cmd, rid, body="<group%s>%s%s%s</group>" % (
            attrs(id=g["id"], name=g["name"], type=g.get("type"), etag=self.group_etag(g), owner=g.get("owner"),
                  creator=g.get("owner")), elem("subject", g.get("subject")), elem("bulletin", g.get("bulletin")),
            "".join(users)))

    def group_of(self, cmd, rid, req, owner=False):
        node = req.find("group")
        g = self.state.groups.get(node.get("gid") if node is not None else "")
        if g is None or not self.member(g, self.account):
            self.error(cmd, rid, "404", "no such group")
            return node, None
        if owner and g.get("owner") != self.account:
            self.error(cmd, rid, "403", "not the owner")
            return node, None
        return node, g

    def cmd_creatgm(self, cmd, rid, req):
        node = req.find("group")
        gid = node.get("gid") or uuid.uuid4().hex
        if gid in self.state.groups:
            return self.error(cmd, rid, "409", "group exists")
        self.state.groups[gid] = {"id": gid, "name": node.get("gname", ""), "type": node.get("type") or "1",
                                  "owner": self.account, "subject": node.get("subject", ""),
                                  "bulletin": node.get("bulletin", ""), "messages": [],
                                  "members": [{"account": self.account, "dispname": node.get("dispname") or self.me.get("nick")}]}
        self.ok(cmd, rid, attr("gid", gid))

    def cmd_addgmmber(self, cmd, rid, req):
        """Invitations: each invitee gets a gminvited event and answers with ansaddgmmber."""
        for node in req.iter("group"):
            g = self.state.groups.get(node.get("gid"))
            invitee = self.state.find_account(node.get("rosterid", ""))
            if g is None or not self.member(g, self.account):
                return self.error(cmd, rid, "404", "no such group")
            if invitee is None:
                return self.error(cmd, rid, "404", "no such account")
            if g.get("type") == "temporary":  # a discussion: the picked contacts are in it at once
                self.join(g, invitee["account"], node.get("dispname") or invitee.get("nick"), self.account)
                continue
            g.setdefault("invited", {})[invitee["account"]] = node.get("dispname") or invitee.get("nick")
            self.state.deliver(invitee["account"], "<event%s><group%s/></event>" % (
                attrs(type="gminvited", id=g["id"]),
                attrs(type=g.get("type"), gname=g["name"], gowner=g.get("owner"),
                      gownername=self.state.accounts[g["owner"]].get("nick"), gid=g["id"])))
        self.ok(cmd, rid)

    def join(self, g, account, dispname, adder=None):
        """account is in the group: each other member is told, but the one who added her, whose client
        writes the join line from its addgmmber reply."""
        if self.member(g, account):
            return
        g["members"].append({"account": account, "dispname": dispname})
        event = "<event%s><newrosterinto%s/></event>" % (attrs(type="gmnewrosterinto", id=g["id"]),
                                                         attrs(gid=g["id"], rosterid=account, dispname=dispname))
        for m in g["members"]:
            if m["account"] not in (account, adder):
                self.state.deliver(m["account"], event)

    def cmd_ansaddgmmber(self, cmd, rid, req):
        """The invitee's answer: type "1" accepts, anything else declines."""
        node = req.find("group")
        g = self.state.groups.get(node.get("gid"))
        if g is None or self.account not in g.get("invited", {}):
            return self.error(cmd, rid, "404", "no invitation")
        dispname = node.get("dispname") or g["invited"].pop(self.account)
        g["invited"].pop(self.account, None)
        if node.get("type") == "1":
            self.join(g, self.account, dispname)
        self.state.deliver(g["owner"], "<event%s><group%s/></event>" % (
            attrs(type="gminvitenotify", id=g["id"], result="ok"), attrs(type=node.get("type"), gname=g["name"], gowner=self.account,
                                                            gownername=dispname, gid=g["id"])))
        self.ok(cmd, rid, body="<group%s/>" % attrs(id=g["id"], name=g["name"]))

    def cmd_addintogm(self, cmd, rid, req):
        """A request to join a group: its owner gets a gmjoin event and answers with ansaddgm."""
        node = req.find("group")
        g = self.state.groups.get(node.get("gid"))
        if g is None:
            return self.error(cmd, rid, "404", "no such group")
        g.setdefault("asking", {})[self.account] = node.get("dispname") or self.me.get("nick")
        self.state.deliver(g["owner"], "<event%s/>" % attrs(type="gmjoin", gid=g["id"], gname=g["name"],
                                                           rosterid=self.account, dispname=g["asking"][self.account]))
        self.ok(cmd, rid)

    def cmd_ansaddgm(self, cmd, rid, req):
        """The owner's answer to a join request: type "1" lets the asker in."""
        node, g = self.group_of(cmd, rid, req, owner=True)
        if g is None:
            return
        asker = node.get("rosterid", "")
        dispname = g.get("asking", {}).pop(asker, None)
        if dispname is None:
            return self.error(cmd, rid, "404", "no such request")
        accepted = node.get("type") == "1"
        if accepted:
            self.join(g, asker, dispname)
        self.state.deliver(asker, "<event%s/>" % attrs(type="gmjoinnotify", result="ok" if accepted else "error",
                                                      code=None if accepted else "403", gid=g["id"], gname=g["name"],
                                                      rosterid=asker, dispname=dispname))
        rosters = "".join("<roster%s>%s</roster>" % (attr("userid", m["account"]), elem("name", m.get("dispname")))
                          for m in g["members"])
        self.ok(cmd, rid, body="<group>%s%s%s%s</group>" % (elem("owner", g["owner"]), elem("subject", g.get("subject")),
                                                           elem("bulletin", g.get("bulletin")), rosters))

    def leave(self, g, account):
        g["members"] = [m for m in g["members"] if m["account"] != account]
        event = "<event%s/>" % attrs(type="delmember", gid=g["id"], rosterid=account)
        for m in g["members"]:
            self.state.deliver(m["account"], event)

    def cmd_delgmmber(self, cmd, rid, req):
        node = req.find("group")
        gone = node.get("rosterid", "") if node is not None else ""
        if gone == self.account:  # a member removing herself leaves
            node, g = self.group_of(cmd, rid, req)
            if g is not None:
                self.leave(g, gone)
                self.ok(cmd, rid)
            return
        node, g = self.group_of(cmd, rid, req, owner=True)
        if g is None:
            return
        if not self.member(g, gone):
            return self.error(cmd, rid, "404", "not a member")
        self.leave(g, gone)
        self.state.deliver(gone, "<event%s/>" % attrs(type="kick", gid=g["id"], uid=gone))
        self.ok(cmd, rid)

    def cmd_quit_group(self, cmd, rid, req):
        node, g = self.group_of(cmd, rid, req)
        if g is None:
            return
        if g.get("owner") == self.account:
            return self.error(cmd, rid, "403", "the owner deletes the group")
        self.leave(g, self.account)
        self.ok(cmd, rid)

    def cmd_delgm(self, cmd, rid, req):
        node, g = self.group_of(cmd, rid, req, owner=True)
        if g is None:
            return
        del self.state.groups[g["id"]]
        self.to_members(g, "<event%s/>" % attrs(type="delgm", gid=g["id"]))
        self.ok(cmd, rid)

    def cmd_modgm(self, cmd, rid, req):
        node, g = self.group_of(cmd, rid, req)
        if g is None:
            return
        changes = {k: node.get(v) for k, v in (("name", "gname"), ("bulletin", "bulletin"), ("subject", "subject"))
                   if node.get(v) is not None}
        if changes and g.get("owner") != self.account:
            return self.error(cmd, rid, "403", "not the owner")
        g.update(changes)
        if node.get("dispname") is not None:
            self.member(g, self.account)["dispname"] = node.get("dispname")
        self.to_members(g, "<event%s/>" % attrs(type="modgm", gid=g["id"], gname=g["name"], bulletin=g.get("bulletin"),
                                                subject=g.get("subject")))
        self.ok(cmd, rid)

    def cmd_name_in_group(self, cmd, rid, req):
        node, g = self.group_of(cmd, rid, req)
        if g is None:
            return
        self.member(g, self.account)["dispname"] = node.get("dispname", "")
        self.to_members(g, "<event%s/>" % attrs(type="name_in_group", gid=g["id"], dispname=node.get("dispname"),
                                                rosterid=self.account))
        self.ok(cmd, rid)

    def cmd_group_msg_switch(self, cmd, rid, req):
        node = req.find("group")
        g = self.state.groups.get((node.text or "").strip())
        if g is None or not self.member(g, self.account):
            return self.error(cmd, rid, "404", "no such group")
        self.member(g, self.account)["recv_msg"] = node.get("recv_msg", "1")
        self.ok(cmd, rid)

    def cmd_groupsubscribe(self, cmd, rid, req):
        g = self.state.groups.get(req.find("sb").get("groupid", ""))
        if g is None or not self.member(g, self.account):
            return self.error(cmd, rid, "404", "no such group")
        self.ok(cmd, rid)

    def cmd_searchgm(self, cmd, rid, req):
        text = text_of(req, "searchstring").lower()
        found = [g for g in self.state.groups.values() if text and (text in g["name"].lower() or text == g["id"])]
        self.ok(cmd, rid, body="<groups>%s</groups>" % "".join(
            "<group%s/>" % attrs(uri=g["id"], name=g["name"]) for g in found))

    def cmd_querygmim(self, cmd, rid, req):
        """The group's messages that the user has not fetched yet."""
        node, g = self.group_of(cmd, rid, req)
        if g is None:
            return
        mine = self.member(g, self.account)
        items = g["messages"][mine.get("read", 0):]
        mine["read"] = len(g["messages"])
        self.ok(cmd, rid, body="<items>%s</items>" % "".join(
            "<item>%s%s%s%s</item>" % (elem("sender", m["from"]), elem("sendedtime", m["datetime"]),
                                       elem("body", base64.b64encode(m["text"].encode()).decode()), elem("msgtype", "text"))
            for m in items))

    def im_xml(self, m):
        return "<im%s/>" % attrs(id=m["id"], content=m["text"], senderid=m["from"], receiverid=m["to"],
                                 type=m.get("type", ""), datetime=m["datetime"])

    def cmd_query_group_msg_history(self, cmd, rid, req):
        """The group's messages before msgid (all when it is empty)."""
        node, g = self.group_of(cmd, rid, req)
        if g is None:
            return
        ids = [m["id"] for m in g["messages"]]
        end = ids.index(node.get("msgid")) if node.get("msgid") in ids else len(ids)
        self.ok(cmd, rid, attrs(msgid=node.get("msgid"), owner=g["owner"]),
                "<message>%s</message>" % "".join(self.im_xml(m) for m in g["messages"][max(0, end - 20):end]))

    # ---- messages

    def record(self, msg_id, receiver, encoded, im_type=""):
        m = {"id": msg_id, "from": self.account, "to": receiver, "text": unquote(encoded, encoding="utf-8"),
             "encoded": encoded, "type": im_type, "datetime": now_http(), "time": int(time.time() * 1000)}
        self.state.history.append(m)
        return m

    def im_event(self, m):
        return "<event%s><im%s/></event>" % (
            attrs(type="recvim", id=m["id"]), attrs(id=m["id"], senderid=m["from"], receiverid=m["to"],
                                                    content=m["encoded"], datetime=m["datetime"], type=m["type"]))

    def send_group(self, msg_id, group_id, content):
        g = self.state.groups.get(group_id)
        if g is None or not self.member(g, self.account):
            return False
        m = self.record(msg_id, group_id, content)
        g["messages"].append(m)
        self.member(g, self.account)["read"] = len(g["messages"])
        event = "<event%s><im%s/></event>" % (
            attrs(type="recvgpim", id=msg_id), attrs(id=msg_id, groupid=g["id"], senderid=self.account,
                                                     sendername=self.me.get("nick"), content=content, datetime=m["datetime"]))
        for member in g["members"]:
            session = self.state.online.get(member["account"])
            # pushed to an online member; one away fetches it (querygmim) once her client has stored
            # the group list at her next login, as the client drops a group event that comes before it
            if member["account"] != self.account and member.get("recv_msg", "1") != "0" and session is not None:
                try:
                    session.send(event)
                    member["read"] = len(g["messages"])
                except OSError:
                    pass
        return True

    def sms_to(self, msg_id, number, text):
        """An SMS to the number of an account reaches that account as recvsms; others go to the
        log, as the service's own SMS do."""
        target = self.state.find_account(number)
        if target is None:
            return self.state.send_sms(number, text)
        self.state.deliver(target["account"], "<event%s><sms%s/></event>" % (
            attrs(type="recvsms", id=msg_id), attrs(sender=self.me.get("mobile"), content=text)))

    def cmd_sendim(self, cmd, rid, req):
        im = req.find("im")
        receiver = im.get("reciever", "") if im is not None else ""
        target = self.state.find_account(receiver)
        if target is None and (receiver in self.state.public or receiver == self.state.helper.get("account")):
            m = self.record(rid, receiver, im.get("content", ""))
            self.ok(cmd, rid)
            return self.public_reply(receiver, m["text"])
        if target is None and receiver.isdigit():
            # a free message to a number that is no account goes on to that phone as an SMS
            self.state.send_sms(receiver, unquote(im.get("content", ""), encoding="utf-8"))
            return self.ok(cmd, rid)
        if target is None:
            return self.error(cmd, rid, "404", "no such account")
        m = self.record(rid, target["account"], im.get("content", ""), im.get("type", ""))
        self.state.deliver(target["account"], self.im_event(m))
        self.ok(cmd, rid)

    def cmd_sendgpim(self, cmd, rid, req):
        im = req.find("im")
        if im is None or not self.send_group(rid, im.get("reciever", ""), im.get("content", "")):
            return self.error(cmd, rid, "404", "no such group")
        self.ok(cmd, rid)

    def cmd_sms(self, cmd, rid, req):
        param = req.find("param")
        if param is None or not param.get("reciever"):
            return self.error(cmd, rid, "400", "no receiver")
        self.sms_to(rid, param.get("reciever"), unquote(param.get("content", ""), encoding="utf-8"))
        self.ok(cmd, rid)

    def cmd_websmspush(self, cmd, rid, req):
        """A file (fax, MMS, SMS) for several phones: each gets an SMS with its link."""
        info = req.find("fsinfo")
        if info is None or not list(info.iter("recipient_item")):
            return self.error(cmd, rid, "400", "no recipients")
        link = text_of(info, "file_info/url") or text_of(info, "file_info/describe")
        for item in info.iter("recipient_item"):
            self.sms_to(rid, text_of(item, "phone_no"), "%s: %s" % (self.me.get("nick"), link))
        self.ok(cmd, rid, body=elem("phone_no", self.me.get("mobile")) + elem("nick_name", self.me.get("nick"))
                + elem("ecp_no", self.me.get("ecpnumber")) + elem("send_time", time.strftime("%Y%m%d%H%M%S"))
                + elem("result_id", uuid.uuid4().hex) + elem("file_id", text_of(info, "file_info/file_id"))
                + elem("url", text_of(info, "file_info/url")))

    # send: a message status (receipt) for one IM sender, or one message to several receivers of
    # a type (im, sms, grp).
    def cmd_send(self, cmd, rid, req):
        content = req.find("content")
        kind = content.get("type") if content is not None else None
        if kind == "notify":
            to = req.findtext("reciever") or ""
            if to in self.state.public or to == self.state.helper.get("account"):
                return self.ok(cmd, rid, attr("reciever", to))  # a public account takes receipts; no client gets them
            receiver = self.state.find_account(to)
            if receiver is None:
                return self.error(cmd, rid, "404", "no such account")
            status = content.findtext("notify") or ""
            self.state.deliver(receiver["account"], "<event%s><notify%s/></event>" % (
                attrs(type="recv", id=rid), attrs(id=rid, senderid=self.account, content=status)))
            return self.ok(cmd, rid, attr("reciever", receiver["account"]))
        if kind in ("invite", "response", "session"):
            # file and session offers need the file transfer service, which is not rebuilt
            return self.error(cmd, rid, "503", "no file transfer")
        text = content.text if content is not None and content.text else ""
        done = []
        for r in req.iter("reciever"):
            kind, to = r.get("type"), (r.text or "").strip()
            if kind == "im":
                target = self.state.find_account(to)
                if target is not None:
                    self.state.deliver(target["account"], self.im_event(self.record(rid, target["account"], text)))
                    done.append(to)
                elif to.isdigit():
                    # a number that is no account gets the message as an SMS, as sendim passes it on
                    self.state.send_sms(to, unquote(text, encoding="utf-8"))
                    done.append(to)
            elif kind == "grp":
                if self.send_group(rid, to, text):
                    done.append(to)
            elif kind == "sms":
                self.sms_to(rid, to, unquote(text, encoding="utf-8"))
                done.append(to)
        if not done:
            return self.error(cmd, rid, "404", "no receiver reached")
        self.ok(cmd, rid, attr("reciever", ",".join(done)))

    def cmd_im_read(self, cmd, rid, req):
        read = {im.get("id") for im in req.iter("im")}
        for m in self.state.history:
            if m["id"] in read and m["to"] == self.account:
                m["read"] = True
        self.ok(cmd, rid)

    def cmd_fetch_im_history(self, cmd, rid, req):
        """Messages between the user and one account, newest first, a page at a time."""
        cond = req.find("cond")
        other, role = cond.get("account", ""), cond.get("role", "both")
        vol, page = int(cond.get("vol") or 20), int(cond.get("page") or 1)
        found = [m for m in self.state.history if
                 (role in ("sender", "both") and m["from"] == self.account and m["to"] == other)
                 or (role in ("receiver", "both") and m["to"] == self.account and m["from"] == other)]
        found.reverse()
        items = found[(max(page, 1) - 1) * vol:max(page, 1) * vol]
        self.ok(cmd, rid, attrs(page=page, sflag=cond.get("sflag"), total=len(found), vol=len(items)),
                "<message>%s</message>" % "".join(self.im_xml(m) for m in items))

    # ---- public accounts

    def public_reply(self, account, text):
        """A public account answers by its rules: the reply of the first keyword in the text."""
        p = self.state.public.get(account, self.state.helper)
        answer = next((r["reply"] for r in p.get("rules", []) if r["keyword"] in text), p.get("welcome"))
        if answer:
            # stamped at the next whole second: the client reads times to the second, and an answer
            # stamped at the current one would sort before the question that the client stamped in ms
            at = int(time.time()) + 1
            m = {"id": uuid.uuid4().hex, "from": account, "to": self.account, "text": answer,
                 "encoded": quote(answer, safe="-_.~"), "type": "",
                 "datetime": email.utils.formatdate(at, usegmt=True), "time": at * 1000}
            self.state.history.append(m)
            self.state.deliver(self.account, self.im_event(m))

    def pub_xml(self, p):
        return "<user%s><photo%s/></user>" % (attrs(account=p["account"], ecpnumber=p.get("number", ""), name=p["name"],
                                                    nick=p["name"]), attr("picture", p.get("picture", "")))

    def cmd_search_followees(self, cmd, rid, req):
        text = (req.find("followees").get("match") or "").lower()
        found = [p for p in self.state.public.values() if text in p["name"].lower() or text in p["account"]]
        self.ok(cmd, rid, body="<users>%s</users>" % "".join(self.pub_xml(p) for p in found))

    def cmd_pa_info(self, cmd, rid, req):
        p = self.state.public.get(req.find("user").get("account", ""))
        if p is None:
            return self.error(cmd, rid, "404", "no such public account")
        self.ok(cmd, rid, body="<user%s>%s</user>" % (attrs(account=p["account"], name=p["name"], nick=p["name"],
                                                            ecpnumber=p.get("number", "")), elem("remark", p.get("intro"))))

    def cmd_get_followers(self, cmd, rid, req):
        self.ok(cmd, rid, body="<followees>%s</followees>" % "".join(
            self.pub_xml(self.state.public[a]) for a in self.me["follows"] if a in self.state.public))

    def cmd_fetch_im_pub(self, cmd, rid, req):
        """What the public accounts the user follows issued after the etag (a time in ms)."""
        issue = req.find("issue")
        since = int(issue.get("etag")) if issue is not None and (issue.get("etag") or "").isdigit() else 0
        pubs = []
        for account in self.me["follows"]:
            p = self.state.public.get(account, {})
            items = [i for i in p.get("issues", []) if i.get("time", 0) > since]
            if items:
                pubs.append("<pub%s>%s</pub>" % (attr("account", account), "".join(
                    "<im%s/>" % attrs(id=i["id"], content=i["text"], type="",
                                      datetime=email.utils.formatdate(i["time"] / 1000, usegmt=True)) for i in items)))
        self.ok(cmd, rid, body="<pubs>%s</pubs>" % "".join(pubs))

    def cmd_pub_welcome(self, cmd, rid, req):
        """Following a public account: it greets the new follower."""
        account = req.find("pub").get("id", "")
        if account not in self.state.public:
            return self.error(cmd, rid, "404", "no such public account")
        if account not in self.me["follows"]:
            self.me["follows"].append(account)
        self.ok(cmd, rid)
        self.public_reply(account, "")

    def cmd_get_pub_menu(self, cmd, rid, req):
        """The asked accounts' menus in one <menu>: a top-level node (parent 0) an item, whose rule
        (what imreply_by_rule answers by) is the item's name; an item given as {"name", "items"}
        has its items as child nodes (parent its id), the sub-menu."""
        pubs = [self.state.public.get(p.get("id")) for p in req.iter("pub")]
        nodes = []
        for p in pubs:
            for m in (p or {}).get("menu", []):
                name, children = (m, []) if isinstance(m, str) else (m["name"], m["items"])
                parent = str(len(nodes) + 1)
                for n, parent_id in [(name, "0")] + [(c, parent) for c in children]:
                    nodes.append("<node%s/>" % attrs(id=len(nodes) + 1, name=n, parent_id=parent_id,
                                                      pub_id=p["account"], rule=n))
        self.ok(cmd, rid, body="<menu>%s</menu>" % "".join(nodes))

    def cmd_get_pub_prefered(self, cmd, rid, req):
        self.ok(cmd, rid, body="<pub>%s</pub>" % elem("list", ",".join(sorted(self.state.public))))

    def cmd_get_sys_prefered(self, cmd, rid, req):
        self.ok(cmd, rid, body="<users>%s</users>" % "".join(
            "<user%s/>" % attrs(account=p["account"], nick=p["name"], ads=p["account"], rank=i + 1)
            for i, p in enumerate(self.state.public.values())))

    def cmd_imreply_by_rule(self, cmd, rid, req):
        rule = req.find("rule")
        account = (rule.get("pub_id") or "").replace("@public.im.example", "")
        account = account if account.endswith(PUBLIC_SUFFIX) else account + PUBLIC_SUFFIX
        if account not in self.state.public:
            return self.error(cmd, rid, "404", "no such public account")
        self.ok(cmd, rid)
        self.public_reply(account, rule.get("name") or "")

    def cmd_issue(self, cmd, rid, req):
        im = req.find("im")
        if not (im.get("content") if im is not None else ""):
            return self.error(cmd, rid, "400", "nothing to issue")
        self.ok(cmd, rid)

    def cmd_pub_login(self, cmd, rid, req):
        self.ok(cmd, rid)

    # ---- plug-in pass-through (DND) and the rest

    def cmd_DND(self, cmd, rid, req):
        """A plug-in's payload: answered with the same content (the service has no plug-ins)."""
        self.ok(cmd, rid, body="<content><![CDATA[%s]]></content>" % text_of(req, "content").replace("]]>", "]]]]><![CDATA[>"))

    def cmd_get_address(self, cmd, rid, req):
        self.ok(cmd, rid, body="<urls>%s</urls>" % "".join(
            "<url%s>%s%s%s</url>" % (attrs(type=u.get("type"), method="post"), elem("tc", "http://%s/%s" % (HOST, u.get("type"))),
                                     elem("mc", ""), elem("uc", "")) for u in req.iter("url")))

    def cmd_get_advertise(self, cmd, rid, req):
        self.error(cmd, rid, "404", "no advertisement")

    def cmd_wap(self, cmd, rid, req):
        self.error(cmd, rid, "404", "no wap page")

    def cmd_accountsubquery(self, cmd, rid, req):
        self.ok(cmd, rid)

    def cmd_verification(self, cmd, rid, req):
        self.ok(cmd, rid)

    def cmd_store(self, cmd, rid, req):
        """The address of the file store (FileStore) for one upload, for each carrier's network."""
        address = "http://%s:%d/upload" % (HOST, FileStore.port)
        self.ok(cmd, rid, body=elem("param", address) + elem("ucparam", address) + elem("mcparam", address))

    def cmd_addrs_upload(self, cmd, rid, req):
        self.ok(cmd, rid)


def reply_name(cmd, req):
    """The name the client's CommandDispatcher maps back to the command that was sent: where
    several EcpCommand2 constants share one code, the constant the request's content stands for."""
    if cmd in ("pab", "pabgroup", "pabrelation", "pabmovrelation"):
        name = PAB_FORMS.get((cmd, text_of(req, "ActionCode")), "pabgroupadd" if cmd == "pabgroup" else cmd)
        # the phone book's forms (pabmobile...) carry no more than the ActionCode
        return name if len(list(req)) > 1 else PAB_MOBILE_FORMS.get(name, name)
    if cmd == "send":
        content = req.find("content")
        kind = content.get("type") if content is not None else None
        if kind == "notify" and content.find("notify") is not None and content.find("notify").get("name") == "megstatus":
            return "sendnotify"
        return {"invite": "sendinvite", "response": "sendresponse", "session": "sendsession"}.get(kind, "send")
    return RENAMED.get(cmd, cmd)


PAB_FORMS = {("pab", "101"): "pabadd", ("pab", "102"): "pab", ("pab", "103"): "pabdelete",
             ("pabgroup", "201"): "pabgroupadd", ("pabgroup", "202"): "pabgroupedit",
             ("pabgroup", "203"): "pabgroupdelete"}
PAB_MOBILE_FORMS = {"pabadd": "pabmobileadd", "pab": "pabmobileedit", "pabdelete": "pabmobiledelete",
                    "pabgroupadd": "pabmobilegroupadd", "pabgroupedit": "pabmobilegroupedit",
                    "pabgroupdelete": "pabmobilegroupdelete", "pabrelation": "pabmobilerelation",
                    "pabmovrelation": "pabmobilemovrelation"}
RENAMED = {"queryacc": "query_account", "changeps": "changeeps", "addrs_upload": "addrsupload",
           "get_advertise": "getadvertise"}


COMMANDS = {name[4:]: member for name, member in vars(Session).items() if name.startswith("cmd_")}
COMMANDS.update({"alloc": Session.cmd_allocs, "pabmovrelation": Session.cmd_pabrelation,
                 "pabmobilesyncget": Session.cmd_pabmobileget})
OPEN_COMMANDS = {Session.cmd_allocs, Session.cmd_heartbeat, Session.cmd_login, Session.cmd_logout, Session.cmd_get_sms,
                 Session.cmd_query_key, Session.cmd_create_user, Session.cmd_smsup, Session.cmd_find_passwd,
                 Session.cmd_auto_update, Session.cmd_get_logo}


class FileStore(http.server.BaseHTTPRequestHandler):
    """The service's file store, whose address store hands out: a multipart POST of a file (the
    part with a filename, as FileUploadTask writes it) is kept in memory and answered with the
    file's address, which a GET of it returns (the download of a received file)."""
    port = 0
    files = {}

    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        boundary = (self.headers.get("Content-Type") or "").partition("boundary=")[2].strip('"')
        for part in body.split(b"--" + boundary.encode()) if boundary else []:
            head, _, data = part.partition(b"\r\n\r\n")
            name = re.search(rb'filename="([^"]*)"', head)
            if name:
                file_id = uuid.uuid4().hex
                FileStore.files[file_id] = data[:-2] if data.endswith(b"\r\n") else data
                log("file stored:", file_id, name.group(1).decode("utf-8", "replace"), len(FileStore.files[file_id]))
                return self.answer(200, ("http://%s:%d/file/%s/%s" % (HOST, FileStore.port, file_id, quote(
                    name.group(1).decode("utf-8", "replace")))).encode())
        self.answer(400, b"no file")

    def do_GET(self):
        parts = self.path.split("/")
        data = FileStore.files.get(parts[2]) if len(parts) > 2 and parts[1] == "file" else None
        if data is None:
            return self.answer(404, b"no such file")
        log("file fetched:", parts[2])
        self.answer(200, data, "application/octet-stream")

    def answer(self, code, data, kind="text/plain"):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        log("file store:", fmt % args)


class Server(socketserver.ThreadingTCPServer):
    daemon_threads = True
    allow_reuse_address = True


class ReleaseFiles(http.server.BaseHTTPRequestHandler):
    """The download address of the client's release: GET /<file name> sends the release's file."""
    state = None

    def do_GET(self):
        path = self.state.release.get("file")
        if not path or unquote(self.path.lstrip("/")) != os.path.basename(path) or not os.path.isfile(path):
            return self.send_error(404)
        with open(path, "rb") as f:
            data = f.read()
        self.send_response(200)
        self.send_header("Content-Type", "application/vnd.android.package-archive")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def log_message(self, fmt, *args):
        log("http", fmt % args)


def console(state):
    """The SMS gateway: "sms <from-phone> <text>" lines on standard input; and the operator's
    "release <version> <file> [<notice>]", which publishes a new client release."""
    for line in sys.stdin:
        parts = line.strip().split(None, 2)
        if len(parts) == 3 and parts[0] == "sms":
            with state.lock:
                state.sms_received(parts[1], parts[2])
        elif len(parts) == 3 and parts[0] == "release":
            path, _, notice = parts[2].partition(" ")
            state.publish(parts[1], path, notice.strip())
        elif parts:
            log("console: sms <from-phone> <text> | release <version> <file> [<notice>]")


def main():
    here = os.path.dirname(os.path.abspath(__file__))
    p = argparse.ArgumentParser(description="Stand-in ECP socket server (127.0.0.1 only)")
    p.add_argument("--port", type=int, default=6002)
    p.add_argument("--data", default=os.path.join(here, "accounts.json"))
    p.add_argument("--xor-key", default=DEFAULT_KEY,
                   help="key of the frames' XOR layer; the client's setting ecp.xor.key (default %s)" % DEFAULT_KEY)
    p.add_argument("--files-port", type=int, default=0,
                   help="port of the HTTP server of the release file (default: any free one)")
    args = p.parse_args()
    Session.state = ReleaseFiles.state = State(args.data)
    Session.key = args.xor_key
    Session.port = args.port
    files = http.server.ThreadingHTTPServer((HOST, args.files_port), ReleaseFiles)
    files.daemon_threads = True
    Session.state.files_port = files.server_address[1]
    threading.Thread(target=files.serve_forever, daemon=True).start()
    threading.Thread(target=console, args=(Session.state,), daemon=True).start()
    files = http.server.ThreadingHTTPServer((HOST, 0), FileStore)
    FileStore.port = files.server_address[1]
    threading.Thread(target=files.serve_forever, daemon=True).start()
    with Server((HOST, args.port), Session) as server:
        Session.port = server.server_address[1]
        print("ecp stand-in server listening on %s:%d" % (HOST, Session.port), flush=True)
        try:
            server.serve_forever()
        except KeyboardInterrupt:
            pass


if __name__ == "__main__":
    main()
