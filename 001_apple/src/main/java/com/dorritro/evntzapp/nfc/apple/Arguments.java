/*
 * Maps the brace-named segments of a slash-separated template onto the path segments at the same
 * position. The work is done once, in the constructor, and callers then read the result through
 * getKeys and getArgument. For template "/pass/{serial}" and path "/pass/42", the key serial maps
 * to "42".
 */
package com.dorritro.evntzapp.nfc.apple;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

class Arguments {

	private Map<String, String> arguments = new HashMap<>();
	private String path;
	private String template;
	
	public Arguments(String path, String template) {
		this.path = path;
		this.template = template;
		parse();
	}
	
	public Set<String> getKeys() {
		return arguments.keySet();
	}
	
	public String getArgument(String key) {
		return arguments.get(key);
	}
	
	private void parse() {
		
		String processTemplate = template;
		
		int slash = -1;
		int index = 0;
		int varPosition = 0;
		
		// Each pass drops everything up to the next slash, so varPosition counts segments from the
		// left. The cap on index stops the walk after six segments.
		while ((slash = processTemplate.indexOf("/")) != -1) {
			processTemplate = processTemplate.substring(slash + 1);
			
			// Get first part between slashes.
			int endslash = processTemplate.indexOf("/");
			String variableName = endslash != -1 ? processTemplate.substring(0, endslash) : processTemplate;
			
			// Find the remainder of the path template.
			processTemplate = processTemplate.substring(processTemplate.indexOf(variableName + (endslash != -1 ? "/" : "")));
			
			// Parse variables.
			if (variableName.indexOf("{") != -1) {
				int beginCurly = variableName.indexOf("{");
				int endCurly = variableName.indexOf("}");
				variableName =  variableName.substring(beginCurly + 1, endCurly);
				// Returns null when the path has fewer segments than this template position.
				String value = getVariableValue(varPosition);
				arguments.put(variableName, value);
			}
			if (++index > 5) {
				break;
			}
			varPosition++;
		}
		
	}
	
	private String getVariableValue(int varPosition) {
		int slash = -1;
		int position = 0;
		String processPath = path;
		while ((slash = processPath.indexOf("/")) != -1) {
			processPath = processPath.substring(slash + 1);
			if (position == varPosition) {
				int endslash = processPath.indexOf("/");
				return endslash != -1 ? processPath.substring(0, endslash) : processPath;
			}
			position++;
		}
		return null;
	}
	
}
