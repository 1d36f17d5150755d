// The date field of the schedule forms: writeControl writes a text field named field, of form,
// for a date as yyyy/MM/dd.
function PrilaVexCalendarBox(div, name, form, field, button, value, style)
{
	this.field = field;
	this.value = value;
}

PrilaVexCalendarBox.prototype.writeControl = function()
{
	document.write('<input type="text" name="' + this.field + '" value="' + this.value + '" size="10" maxlength="10" class="ts">');
}
