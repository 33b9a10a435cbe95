// Shared by the detail pages: reads one record from the stub server (/app/<api>?<key>=<id>,
// reply data {id, title, time, content, summary, image_url}), shows it and talks to the app
// through its "news" JavaScript bridge. A page also loads the record named in its query string.
function bridge(name) {
	var args = Array.prototype.slice.call(arguments, 1);
	if (window.news && window.news[name]) return window.news[name].apply(window.news, args);
}

function detailPage(api, key) {
	var cur = null;
	var $ = function (id) { return document.getElementById(id); };
	var page = {
		load: function (id) {
			var x = new XMLHttpRequest();
			x.open('GET', '/app/' + api + '?' + key + '=' + encodeURIComponent(id));
			x.onload = function () {
				var r = JSON.parse(x.responseText);
				if (r.code != '1') {
					$('title').textContent = r.message;
					bridge('showToast', r.message);
					bridge('isLoad', false);
					return;
				}
				cur = r.data;
				$('title').textContent = cur.title;
				$('time').textContent = cur.time;
				$('content').textContent = cur.content;
				if (cur.image_url) {
					$('img').src = cur.image_url;
					$('img').style.display = 'block';
				}
				// the page now handles back itself (onBackKeyDown)
				bridge('isLoad', true);
			};
			x.onerror = function () {
				bridge('showToast', '网络连接失败');
				bridge('isLoad', false);
			};
			x.send();
		},
		onBackKeyDown: function () {
			bridge('isLoad', false);
			bridge('finishActivity');
		},
		GetShare: function () {
			if (!cur) return bridge('showToast', '内容尚未加载');
			var url = location.protocol + '//' + location.host + location.pathname + '?' + key + '=' + cur.id;
			bridge('GetShare', cur.title, cur.image_url, cur.summary, url, String(cur.id));
		}
	};
	document.addEventListener('DOMContentLoaded', function () {
		$('img').onclick = function () { bridge('image_InfoUrl', cur.image_url, cur.title); };
		var m = new RegExp('[?&]' + key + '=([^&]+)').exec(location.search);
		if (m) page.load(decodeURIComponent(m[1]));
	});
	return page;
}
