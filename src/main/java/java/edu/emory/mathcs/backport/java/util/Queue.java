/*
 * Raw-typed queue contract over Collection, covering add, offer, remove, poll, element and peek.
 */
package java.edu.emory.mathcs.backport.java.util;

import java.util.Collection;

public interface Queue extends Collection {

	boolean add(Object e);

	boolean offer(Object e);

	Object remove();

	Object poll();

	Object element();

	Object peek();
}
