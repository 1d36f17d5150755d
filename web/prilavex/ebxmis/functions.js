// Script of the ebxmis pages: the next page button sends its form only while the position that it
// asks for lies within the rows of the query.
var isFormElementInRange = true;

function checkFormElementInRange(theForm, theFieldName, min, max)
{
	var val = parseInt(theForm.elements[theFieldName].value);
	isFormElementInRange = !isNaN(val) && val >= min && val <= max;
}
