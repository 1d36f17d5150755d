// The HTML editor of the forms that post HTML text (ebdocument's new file, ebxboard's articles):
// a text box of iee_width x iee_height pixels whose text is the HTML. The page reads it with
// getHTML(), replaces it with setHTML(text) and adds a gallery picture with insertImage(url).
document.write('<textarea id="html_editor_text" style="width:' + iee_width + 'px;height:'
	+ iee_height + 'px"></textarea>');

function getHTML()
{
	return document.getElementById('html_editor_text').value;
}

function setHTML(text)
{
	document.getElementById('html_editor_text').value = text;
}

function insertImage(url)
{
	document.getElementById('html_editor_text').value += '<img src="' + url + '">';
}
