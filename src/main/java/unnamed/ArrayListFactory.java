/*
 * Gives a Glide factory pool a new empty ArrayList whenever it must create one.
 */
package unnamed;

import com.bumptech.glide.util.pool.FactoryPools;

import java.util.ArrayList;
import java.util.List;

class ArrayListFactory implements FactoryPools.Factory {
	ArrayListFactory() {
	}

	@Override
	public List create() {
		return new ArrayList();
	}
}
