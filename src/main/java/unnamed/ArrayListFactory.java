package unnamed;

import java.util.ArrayList;
import java.util.List;

class ArrayListFactory implements ObjectPools.Factory {
	ArrayListFactory() {
	}

	@Override
	public List create() {
		// Every call returns a new empty list; none is reused.
		return new ArrayList();
	}
}
