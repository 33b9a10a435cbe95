#!/usr/bin/env python3
"""Stand-in for the app's backend server, which cannot be had: the JSON interface under /app/
(news columns and documents, cases, laws, sign-in, permissions, collections, submissions and
uploads), the web pages under /htm1/, file/liaoning.json and the pictures under /img/.
Python 3 standard library only. Start: python3 stubs/server/server.py (port 8085, or env PORT).
Every answer is computed from data.json and from what the app sent; state (sessions, collections,
submissions) lives in memory and starts again from data.json; uploads go to uploads/ beside it.
"""
import json
import os
import re
import struct
import threading
import time
import uuid
import zlib
from email import policy
from email.parser import BytesParser
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote_plus, urlsplit

HERE = os.path.dirname(os.path.abspath(__file__))
with open(os.path.join(HERE, 'data.json'), encoding='utf-8') as f:
	DATA = json.load(f)
UPLOADS = os.path.join(HERE, 'uploads')
PORT = int(os.environ.get('PORT', 8085))
LOCK = threading.Lock()
SESSIONS = {}  # sessionKey -> phone
COLLECTIONS = [dict(c) for c in DATA['collections']]
SUBMISSIONS = [dict(s) for s in DATA['submissions']]
RED = "<span style='color:red;'>%s</span>"
# lawyer status -> USERPOWER code for type 6 (see DrawerView/BlackActivity):
# 1 approved, 0 nothing submitted yet, 2 review failed, 3 under review
LAWYER_CODE = {'approved': '1', 'none': '0', 'rejected': '2', 'pending': '3'}
# pictures the data names: focus pictures, documents, units, user pictures
PICTURES = {x.get('image') or x.get('weixin') for x in DATA['focus'] + DATA['documents'] + DATA['units']}
PICTURES |= {u['user_pic_name'][:-4] for u in DATA['users'] if u['user_pic_name']}
PICTURES -= {'', None}
API = {}


class Params(dict):
	"""The request's parameters; files holds (filename, bytes) of multipart file parts."""
	files = ()


def api(name, session=False):
	"""Registers a handler for /app/<name>; session=True: the call needs a valid sessionKey."""
	def wrap(fn):
		API[name] = (fn, session)
		return fn
	return wrap


def reply(data=None, message='成功', **extra):
	return dict(code='1', message=message, data=data, **extra)


def refuse(message):
	return dict(code='0', message=message)


def num(p, key, default=0):
	try:
		return int(p.get(key) or default)
	except ValueError:
		return default


def paged(rows, page, size):
	"""Page `page` (from 1; 0 or less means 1) of `size` rows, and whether more follow."""
	page, size = max(page, 1), max(size, 1)
	return rows[(page - 1) * size:page * size], page * size < len(rows), page


def mark(text, kw):
	"""Marks the keyword red and encloses the text in one character on each side, as the list
	adapters expect (they strip the markup and drop the first and last character)."""
	return '[%s]' % (text.replace(kw, RED % kw) if kw else text)


def img_url(base, name):
	return base + 'img/%s.png' % name if name else ''


def detail(id_, title, content, time_='', summary='', image=''):
	"""The one shape the detail pages (htm1/*.html) read."""
	return reply(dict(id=id_, title=title, content=content, time=time_, summary=summary or content[:60], image_url=image))


def find(rows, key, value):
	return next((r for r in rows if str(r[key]) == str(value)), None)


# ---- version, columns, documents, pictures --------------------------------------------------

@api('getVersionCode')
def version(p, user, base):
	return reply(DATA['version'])


@api('newsColumn')
def news_column(p, user, base):
	cols = [c for c in DATA['columns'] if c['column_father'] == num(p, 'columnId')]
	return reply(sorted(cols, key=lambda c: c['column_order']))


@api('newsDocList')
def news_doc_list(p, user, base):
	"""By column (columnId), or with issearch=1 by keyword (keyword, also read as searchkey) in
	title or content of every document; newest first; paging by page (from 1) and rows."""
	if p.get('issearch') == '1':
		kw = p.get('keyword') or p.get('searchkey') or ''
		if not kw:
			return refuse('关键字不能为空')
		docs = [d for d in DATA['documents'] if kw in d['title'] or kw in d['content']]
	else:
		docs = [d for d in DATA['documents'] if d['column_id'] == num(p, 'columnId')]
	docs.sort(key=lambda d: d['time'], reverse=True)
	rows, more, page = paged(docs, num(p, 'page', 1), num(p, 'rows', 10))
	return reply([dict(doc_id=str(d['doc_id']), doc_title=d['title'], doc_time=d['time'], doc_summary=d['summary'])
		for d in rows], count=len(docs), havenext=more, page=page)


@api('newsDoc')
def news_doc(p, user, base):
	d = find(DATA['documents'], 'doc_id', p.get('doc_id'))
	if not d:
		return refuse('文档不存在')
	return detail(d['doc_id'], d['title'], d['content'], d['time'], d['summary'], img_url(base, d['image']))


@api('focuse')
def focuse(p, user, base):
	return reply([dict(doc_id=f['doc_id'], image_url=img_url(base, f['image']), title=f['title'])
		for f in DATA['focus'] if f['column_id'] == num(p, 'columnId')])


@api('petition')
def petition(p, user, base):
	return reply(DATA['petition'])


@api('znPoint')
def zn_point(p, user, base):
	return reply([dict(id=x['id'], name=x['name'], web=base + 'htm1/function.html?id=%d' % x['id'])
		for x in DATA['points']])


@api('pointInfo')
def point_info(p, user, base):
	x = find(DATA['points'], 'id', p.get('id'))
	return detail(x['id'], x['name'], x['duty']) if x else refuse('内容不存在')


@api('wzList')
def wz_list(p, user, base):
	return reply([dict(u, weixin=img_url(base, u['weixin'])) for u in DATA['units']])


# ---- cases and laws -----------------------------------------------------------------------

@api('caseMsg2')
def case_msg2(p, user, base):
	"""searchkey, type (or typeid; 1 case information, 2 legal documents), name = region code,
	pagerNow, rows (or pagerSize; default 10)."""
	kw = p.get('searchkey') or ''
	kind = num(p, 'type', num(p, 'typeid', 1))
	region = p.get('name') or 'lnsys'
	found = sorted((c for c in DATA['cases'] if c['type'] == kind and c['region'] == region
		and (kw in c['title'] or kw in c['content'])), key=lambda c: c['date'], reverse=True)
	size = num(p, 'rows', num(p, 'pagerSize', 10))
	rows, more, page = paged(found, num(p, 'pagerNow', 1), size)
	return reply([dict(slid=c['slid'], title=mark(c['title'], kw), content=mark(c['content'], kw), date=c['date'])
		for c in rows], count=len(found), havenext=more, pagerNow=page, pagerSize=size, type=kind)


@api('caseMsg')
def case_msg(p, user, base):
	"""The older list: typeid (54 = legal documents), page, rows; rows come in `results`."""
	kind = DATA['casemsg_types'].get(p.get('typeid', ''))
	found = sorted((c for c in DATA['cases'] if c['type'] == kind), key=lambda c: c['date'], reverse=True)
	rows, more, page = paged(found, num(p, 'page', 1), num(p, 'rows', 15))
	return reply(results=[dict(id=int(c['slid']), title=c['title']) for c in rows], total=len(found))


@api('caseDetail')
def case_detail(p, user, base):
	c = find(DATA['cases'], 'slid', p.get('slid'))
	if not c:
		return refuse('案件不存在')
	where = DATA['regions'].get(c['region'], '') + ('案件信息' if c['type'] == 1 else '法律文书')
	return detail(c['slid'], c['title'], c['content'], c['date'] + ' ' + where)


@api('lawQuery')
def law_query(p, user, base):
	"""searchkey in title or content; pagerNow, pagerSize (default 10)."""
	kw = p.get('searchkey') or ''
	found = [x for x in DATA['laws'] if kw in x['article_title'] or kw in x['article_content']]
	size = num(p, 'pagerSize', 10)
	rows, more, page = paged(found, num(p, 'pagerNow', 1), size)
	return reply([dict(article_id=x['article_id'], article_title=mark(x['article_title'], kw),
		article_content=mark(x['article_content'], kw)) for x in rows],
		count=len(found), havenext=more, pagerNow=page, pagerSize=size)


@api('lawDetail')
def law_detail(p, user, base):
	x = find(DATA['laws'], 'article_id', p.get('article_id'))
	return detail(x['article_id'], x['article_title'], x['article_content']) if x else refuse('法规不存在')


@api('postInfo')
def post_info(p, user, base):
	x = find(DATA['posts'], 'post_id', p.get('post_id'))
	return detail(x['post_id'], x['title'], x['content'], x['time']) if x else refuse('帖子不存在')


# ---- sign-in, profile, permissions ----------------------------------------------------------

@api('login')
def login(p, user, base):
	u = find(DATA['users'], 'phone', p.get('phone', ''))
	if not p.get('phone') or not p.get('password'):
		return refuse('手机号和密码不能为空')
	if not u or u['password'] != p['password']:
		return refuse('手机号或密码错误')
	key = uuid.uuid4().hex
	with LOCK:
		SESSIONS[key] = u['phone']
	return reply(key, '登录成功')


@api('userInfo', session=True)
def user_info(p, user, base):
	keys = ('nickname', 'gender', 'introduce', 'user_pic_path', 'user_pic_name')
	return reply([dict({k: user[k] for k in keys}, user_phone=user['phone'])])


@api('userPower', session=True)
def user_power(p, user, base):
	"""data = the type asked; code: type 6 from the lawyer status, else "1" when the user holds
	that permission (1 人大代表, 2 政协委员, 3 人民监督员, 5 新闻媒体)."""
	kind = num(p, 'type')
	if kind == 6:
		code = LAWYER_CODE[user['lawyer']]
	else:
		code = '1' if kind in user['permissions'] else '0'
	return dict(code=code, message='有权限' if code == '1' else '没有权限', data=str(kind))


# ---- collections ------------------------------------------------------------------------------

def collected(user, kind):
	return [c['id'] for c in COLLECTIONS if c['phone'] == user['phone'] and c['type'] == kind]


@api('collect', session=True)
def collect(p, user, base):
	"""doc_id, type "1" document / "2" post."""
	kind = p.get('type', '1')
	rows, key = (DATA['documents'], 'doc_id') if kind == '1' else (DATA['posts'], 'post_id')
	x = find(rows, key, p.get('doc_id'))
	if not x:
		return refuse('内容不存在')
	with LOCK:
		if x[key] in collected(user, kind):
			return reply(str(x[key]), '已收藏')
		COLLECTIONS.append(dict(phone=user['phone'], type=kind, id=x[key]))
	return reply(str(x[key]), '收藏成功')


@api('myCollectNews', session=True)
def my_collect_news(p, user, base):
	docs = [find(DATA['documents'], 'doc_id', i) for i in collected(user, '1')]
	return reply([dict(doc_id=d['doc_id'], doc_title=d['title']) for d in docs])


@api('myCollectPost', session=True)
def my_collect_post(p, user, base):
	posts = [find(DATA['posts'], 'post_id', i) for i in collected(user, '2')]
	return reply([dict(post_id=x['post_id'], post_title=x['title']) for x in posts])


def delete_collect(p, user, kind):
	with LOCK:
		c = next((c for c in COLLECTIONS if c['phone'] == user['phone'] and c['type'] == kind
			and str(c['id']) == p.get('doc_id')), None)
		if not c:
			return refuse('收藏不存在')
		COLLECTIONS.remove(c)
	return reply(str(c['id']), '删除成功')


api('deleteCollectNews', True)(lambda p, user, base: delete_collect(p, user, '1'))
api('deleteCollectPost', True)(lambda p, user, base: delete_collect(p, user, '2'))


# ---- submissions (inbox) and uploads ----------------------------------------------------------

def mine(user):
	return [s for s in SUBMISSIONS if s['phone'] == user['phone']]


@api('isHaveReMessage', session=True)
def is_have_re_message(p, user, base):
	"""data "1" when a reply (status 1) has not been read yet."""
	return reply('1' if any(s['status'] == 1 for s in mine(user)) else '0')


@api('mineAnswer', session=True)
def mine_answer(p, user, base):
	keys = ('subtime', 'module_name', 'status', 'content', 'recontent', 'resubtime')
	rows = sorted(mine(user), key=lambda s: s['subtime'], reverse=True)
	return reply([{k: s[k] for k in keys} for s in rows])


def submit(p, user, module, required, content):
	if any(not p.get(k) for k in required):
		return refuse('请完善资料')
	fields = {k: v for k, v in p.items() if k != 'sessionKey'}
	with LOCK:
		sid = max([s['id'] for s in SUBMISSIONS] + [0]) + 1
		SUBMISSIONS.append(dict(id=sid, phone=user['phone'], module_name=module, content=content, fields=fields,
			subtime=int(time.time() * 1000), status=0, recontent='', resubtime=0, files=[]))
	return reply(str(sid), '提交成功')


@api('briberyCrime', session=True)
def bribery_crime(p, user, base):
	"""content (URL-encoded once more by the app), dwmc, jgdm, clsj, personMsg."""
	return submit(p, user, '行贿犯罪档案', ('content', 'dwmc', 'jgdm'), unquote_plus(p.get('content', '')))


@api('briberyCrimeAdd', session=True)
def bribery_crime_add(p, user, base):
	"""bSearchCompanyName, bSearchCode, content, tendereeName, infoType, searchTime,
	submitterName, submitterTel, zrrInfo."""
	return submit(p, user, '行贿档案预约', ('bSearchCompanyName', 'bSearchCode', 'content'), p.get('content', ''))


def upload(p, user, folder):
	"""Multipart: kstId (a submission of this user), the file part(s); saved in uploads/<kstId>/."""
	s = next((s for s in mine(user) if str(s['id']) == p.get('kstId')), None)
	if not s:
		return refuse('记录不存在')
	if not p.files:
		return refuse('没有收到文件')
	names = []
	for name, body in p.files:
		name = '%s_%s' % (folder, re.sub(r'[^\w.-]', '_', os.path.basename(name)) or 'file')
		os.makedirs(os.path.join(UPLOADS, str(s['id'])), exist_ok=True)
		with open(os.path.join(UPLOADS, str(s['id']), name), 'wb') as f:
			f.write(body)
		with LOCK:
			s['files'].append(name)
		names.append(name)
	return reply(','.join(names), '上传成功')


api('chargeFileImg', True)(lambda p, user, base: upload(p, user, 'img'))
api('chargeFileRecoder', True)(lambda p, user, base: upload(p, user, 'voice'))


# ---- pictures ---------------------------------------------------------------------------------

def png(name, w=96, h=64):
	"""A one-colour PNG whose colour follows from the name."""
	rgb = zlib.crc32(name.encode()).to_bytes(4, 'big')[:3]
	raw = b''.join(b'\0' + rgb * w for _ in range(h))

	def chunk(kind, body):
		return struct.pack('>I', len(body)) + kind + body + struct.pack('>I', zlib.crc32(kind + body))
	return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
		+ chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b''))


# ---- HTTP -------------------------------------------------------------------------------------

class Handler(BaseHTTPRequestHandler):

	def do_GET(self):
		self.handle_any()

	do_POST = do_GET

	def body(self):
		if self.headers.get('Transfer-Encoding', '').lower() == 'chunked':
			out = b''
			while True:
				n = int(self.rfile.readline().split(b';')[0], 16)
				out += self.rfile.read(n)
				self.rfile.readline()
				if n == 0:
					return out
		return self.rfile.read(int(self.headers.get('Content-Length') or 0))

	def params(self, url):
		"""Query string, then a form-urlencoded or multipart body."""
		p = Params((k, v[-1]) for k, v in parse_qs(url.query, keep_blank_values=True).items())
		files, body = [], self.body()
		ctype = self.headers.get('Content-Type', '')
		if ctype.startswith('multipart/form-data'):
			msg = BytesParser(policy=policy.HTTP).parsebytes(b'Content-Type: ' + ctype.encode() + b'\r\n\r\n' + body)
			for part in msg.iter_parts():
				if part.get_filename():
					files.append((part.get_filename(), part.get_payload(decode=True)))
				else:
					p[part.get_param('name', header='content-disposition')] = part.get_payload(decode=True).decode('utf-8')
		elif body:
			p.update({k: v[-1] for k, v in parse_qs(body.decode('utf-8'), keep_blank_values=True).items()})
		p.files = files
		return p

	def send(self, status, ctype, body):
		self.send_response(status)
		self.send_header('Content-Type', ctype)
		self.send_header('Content-Length', str(len(body)))
		self.end_headers()
		self.wfile.write(body)

	def send_json(self, obj, status=200):
		self.send(status, 'application/json; charset=utf-8', json.dumps(obj, ensure_ascii=False).encode('utf-8'))

	def handle_any(self):
		url = urlsplit(self.path)
		path = url.path.lstrip('/')
		base = 'http://%s/' % (self.headers.get('Host') or '127.0.0.1:%d' % PORT)
		p = self.params(url)
		if path.startswith('app/') and path[4:] in API:
			fn, session = API[path[4:]]
			user = None
			if session:
				phone = SESSIONS.get(p.get('sessionKey') or '')
				if not phone:
					return self.send_json(refuse('登录已失效，请重新登录'))
				user = find(DATA['users'], 'phone', phone)
			return self.send_json(fn(p, user, base))
		if path == 'file/liaoning.json':
			return self.send_json(dict(summary=base + 'htm1/summary.html', lingdao=base + 'htm1/lingdao.html'))
		m = re.fullmatch(r'htm1/([\w-]+\.(html|js))', path)
		if m and os.path.isfile(os.path.join(HERE, 'htm1', m.group(1))):
			with open(os.path.join(HERE, 'htm1', m.group(1)), 'rb') as f:
				kind = 'text/html' if m.group(2) == 'html' else 'application/javascript'
				return self.send(200, kind + '; charset=utf-8', f.read())
		if path == 'file/pic/shenyang.jpg':  # the app's picture for a unit without its own
			return self.send(200, 'image/png', png('shenyang'))
		m = re.fullmatch(r'img/(\w+)\.png', path)
		if m and m.group(1) in PICTURES:
			return self.send(200, 'image/png', png(m.group(1)))
		self.send_json(dict(code='0', message='无此地址: ' + path), 404)


if __name__ == '__main__':
	server = ThreadingHTTPServer(('', PORT), Handler)
	print('stub server on port %d' % PORT, flush=True)
	server.serve_forever()
