// A small stand-in for the org.scalatest.enablers type classes (Containing, Aggregating, Sequencing,
// KeyMapping, ValueMapping, Emptiness), written for this project's tests.
package org.scalatest.enablers

import scala.collection.{GenMap, GenSeq, GenTraversable}

/** Single-element containment, used by `contain (x)`, `contain oneOf` and `contain noneOf`. */
trait Containing[-C] {
  def contains(container: C, element: Any): Boolean
  def containsOneOf(container: C, elements: Seq[Any]): Boolean = elements.count(contains(container, _)) == 1
  def containsNoneOf(container: C, elements: Seq[Any]): Boolean = !elements.exists(contains(container, _))
}

object Containing {
  /**
   * ScalaTest builds this from the element type's implicit Equality and also covers String, Array
   * and Java collections. Here plain == ignores any custom Equality, and arrays inside compare by
   * reference.
   */
  implicit val containingNatureOfGenTraversable: Containing[GenTraversable[Any]] =
    new Containing[GenTraversable[Any]] {
      def contains(container: GenTraversable[Any], element: Any): Boolean = container.exists(_ == element)
    }
  implicit val containingNatureOfOption: Containing[Option[Any]] =
    new Containing[Option[Any]] {
      def contains(container: Option[Any], element: Any): Boolean = container.exists(_ == element)
    }
}

/** Element-set questions, used by `contain allOf`, `only`, `theSameElementsAs`, `atLeastOneElementOf`. */
trait Aggregating[-A] {
  def elementsOf(aggregation: A): Seq[Any]
  def containsAllOf(aggregation: A, elements: Seq[Any]): Boolean = elements.forall(e => elementsOf(aggregation).exists(_ == e))
  def containsOnly(aggregation: A, elements: Seq[Any]): Boolean =
    elementsOf(aggregation).forall(e => elements.exists(_ == e)) && containsAllOf(aggregation, elements)
  def containsTheSameElementsAs(aggregation: A, elements: GenTraversable[Any]): Boolean =
    elementsOf(aggregation).groupBy(identity).mapValues(_.size) == elements.toList.groupBy(identity).mapValues(_.size)
  def containsAtLeastOneOf(aggregation: A, elements: GenTraversable[Any]): Boolean =
    elements.exists(e => elementsOf(aggregation).exists(_ == e))
}

object Aggregating {
  implicit val aggregatingNatureOfGenTraversable: Aggregating[GenTraversable[Any]] =
    new Aggregating[GenTraversable[Any]] {
      def elementsOf(aggregation: GenTraversable[Any]): Seq[Any] = aggregation.toList
    }
}

/** Order questions, used by `contain inOrder`. */
trait Sequencing[-S] {
  def elementsOf(sequence: S): Seq[Any]
  def containsInOrder(sequence: S, elements: Seq[Any]): Boolean = {
    val remaining = elementsOf(sequence).iterator
    elements.forall(e => remaining.exists(_ == e))
  }
}

object Sequencing {
  implicit val sequencingNatureOfGenSeq: Sequencing[GenSeq[Any]] =
    new Sequencing[GenSeq[Any]] {
      def elementsOf(sequence: GenSeq[Any]): Seq[Any] = sequence.toList
    }
}

/** Used by `contain key (k)`. */
trait KeyMapping[-M] {
  def containsKey(map: M, key: Any): Boolean
}

object KeyMapping {
  implicit def keyMappingNatureOfGenMap[K, V]: KeyMapping[GenMap[K, V]] =
    new KeyMapping[GenMap[K, V]] {
      def containsKey(map: GenMap[K, V], key: Any): Boolean = map.keysIterator.exists(_ == key)
    }
}

/** Used by `contain value (v)`. */
trait ValueMapping[-M] {
  def containsValue(map: M, value: Any): Boolean
}

object ValueMapping {
  implicit def valueMappingNatureOfGenMap[K, V]: ValueMapping[GenMap[K, V]] =
    new ValueMapping[GenMap[K, V]] {
      def containsValue(map: GenMap[K, V], value: Any): Boolean = map.valuesIterator.exists(_ == value)
    }
}

/** Used by `shouldBe empty`. */
trait Emptiness[-T] {
  def isEmpty(thing: T): Boolean
}

object Emptiness {
  /**
   * ScalaTest's Emptiness also covers arrays, Java collections and types with an isEmpty method.
   * Here shouldBe empty compiles only for these three.
   */
  implicit val emptinessOfGenTraversable: Emptiness[GenTraversable[Any]] =
    new Emptiness[GenTraversable[Any]] {
      def isEmpty(thing: GenTraversable[Any]): Boolean = thing.isEmpty
    }
  implicit val emptinessOfOption: Emptiness[Option[Any]] =
    new Emptiness[Option[Any]] {
      def isEmpty(thing: Option[Any]): Boolean = thing.isEmpty
    }
  implicit val emptinessOfString: Emptiness[String] =
    new Emptiness[String] {
      def isEmpty(thing: String): Boolean = thing.isEmpty
    }
}
