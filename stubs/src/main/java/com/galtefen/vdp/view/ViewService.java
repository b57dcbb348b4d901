// Stand-in for the platform's view service: holds the views put in with the names of the users granted
// each, and gives a user only the views granted to him.
package com.galtefen.vdp.view;

import com.galtefen.vdoc.core.exceptions.UnauthorizedException;
import com.galtefen.vdoc.sdk.interfaces.IContext;
import com.galtefen.vdp.view.domain.View;
import com.galtefen.vdp.view.domain.WorkflowContainerView;
import com.galtefen.vdp.workflow.domain.WorkflowContainer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ViewService {

	private final Map<String, View> views = new LinkedHashMap<String, View>();
	private final Map<String, Set<String>> grants = new LinkedHashMap<String, Set<String>>();

	public void putView(View view, String... userNames) {
		views.put(view.getId().toString(), view);
		grants.put(view.getId().toString(), new HashSet<String>(Arrays.asList(userNames)));
	}

	/** The view of that id, or null; UnauthorizedException when it is not granted to the context's user. */
	public View getView(IContext context, String id) throws UnauthorizedException {
		View view = views.get(id);
		if (view != null && !grants.get(id).contains(context.getUser().getName())) {
			throw new UnauthorizedException("View " + id + " is not granted to " + context.getUser().getName());
		}
		return view;
	}

	/** The views of the container granted to the context's user, in the order they were put in. */
	public List<WorkflowContainerView> getWorkflowContainerGeneratedActiveViews(IContext context, WorkflowContainer workflowContainer) {
		List<WorkflowContainerView> found = new ArrayList<WorkflowContainerView>();
		for (View view : views.values()) {
			if (view instanceof WorkflowContainerView && ((WorkflowContainerView) view).getWorkflowContainer() == workflowContainer
					&& grants.get(view.getId().toString()).contains(context.getUser().getName())) {
				found.add((WorkflowContainerView) view);
			}
		}
		return found;
	}
}
