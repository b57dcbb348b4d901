// Stand-in for the platform's view request generator: the most lines to give and the constraints each
// document must meet.
package com.galtefen.vdp.view.request;

import com.galtefen.vdp.view.request.constraints.PropertyConstraint;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestGenerator {

	private int count = Integer.MAX_VALUE;
	private final List<PropertyConstraint> constraints = new ArrayList<PropertyConstraint>();

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void addConstraint(PropertyConstraint constraint) {
		constraints.add(constraint);
	}

	public boolean accept(Map<String, Object> values) {
		return constraints.stream().allMatch(c -> c.accept(values));
	}
}
