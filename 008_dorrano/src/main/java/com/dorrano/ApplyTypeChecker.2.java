/*
 * Checks whether the two sides of a matcher expression have compatible types, working on compiler
 * Apply trees. The two static dispatch methods take the left operand's type and a (word, argument
 * tree) pair. They pick which types to compare and pass them to checkOperandTypes, together with
 * suppliers that produce display names for the types. Each supplier is backed by a LazyRef created
 * for that one call, so describeType builds a given name at most once, and only if the supplier is
 * invoked. The paired cached/resolve helpers do this memoisation: a check without the lock first,
 * then a synchronized re-check before initializing. A null pair, or a TripleEqualsInvocation whose
 * operator is neither === nor !==, ends in a MatchError.
 */
package com.dorrano;

import java.util.concurrent.atomic.AtomicReference;

import scala.MatchError;
import scala.None$;
import scala.Option;
import scala.Some;
import scala.Tuple2;
import scala.collection.LinearSeqOptimized;
import scala.collection.immutable.List;
import scala.collection.immutable.List$;
import scala.reflect.internal.Names$Name;
import scala.reflect.internal.Trees$Apply;
import scala.reflect.internal.Trees$Tree;
import scala.reflect.internal.Types$Type;
import scala.runtime.LazyRef;
import scala.tools.nsc.Global;

/**
 * The dispatch methods are static but receive the checker explicitly. All type work
 * (normalizeType, firstTypeArg, typeArgList, isEqualityTarget, checkOperandTypes, describeType)
 * therefore runs on the instance passed in, not on a shared one.
 */
public class ApplyTypeChecker implements ApplyCheckHandler {
  /**
   * Compiler instance supplied by the constructor; it is final and never reassigned.
   */
  private final Global global;

  private String label = null;
  private String rightDescription = null;
  private String operatorName = null;
  private String detail = null;
  private String expectedName = null;
  private String actualName = null;

  public ApplyTypeChecker(Global global) {
    this.global = global;
  }

  /**
   * Slow path of cachedLhsName. Locking the LazyRef and re-checking initialized() means that when
   * two threads miss the fast path together, only the first runs describeType and the second
   * returns the stored value.
   */
  private final String resolveLhsName(Types$Type leftType, LazyRef lhsName) {
    synchronized (lhsName) {
      return lhsName.initialized() ? (String)lhsName.value() : (String)lhsName.initialize(describeType(leftType));
    }
  }

  /**
   * Fast path: once the name is stored, it is returned without taking the lock. Only a call that
   * finds the LazyRef empty falls through to resolveLhsName.
   */
  private final String cachedLhsName(Types$Type leftType, LazyRef lhsName) {
    return lhsName.initialized() ? (String)lhsName.value() : resolveLhsName(leftType, lhsName);
  }

  /**
   * Same two-step memoisation as the left-hand pair, applied to the already normalized argument
   * type.
   */
  private final String resolveRhsName(Types$Type rhsType, LazyRef rhsName) {
    synchronized (rhsName) {
      return rhsName.initialized() ? (String)rhsName.value() : (String)rhsName.initialize(describeType(rhsType));
    }
  }

  private final String cachedRhsName(Types$Type rhsType, LazyRef rhsName) {
    return rhsName.initialized() ? (String)rhsName.value() : resolveRhsName(rhsType, rhsName);
  }

  /**
   * Compares the left type directly with the argument type, with no element, key or value
   * extraction. The flags false and true, the position trees, the checker call, the settings, the
   * reporter and the receiver-type reference are passed through unchanged. The name suppliers
   * close over LazyRefs created here, so repeated supplier calls within one check reuse a single
   * description.
   */
  public static final void dispatchSimpleMatch(final ApplyTypeChecker checker, final Trees$Apply checkCall, final CheckerSettings settings, final ErrorReporter reporter, final AtomicReference activeReceiverType, final Trees$Tree receiver, final Names$Name operatorName, final Types$Type leftType, Tuple2<String, Trees$Tree> matcherWordAndArg) {
    if (matcherWordAndArg != null) {
      final String word = (String)matcherWordAndArg._1();
      final Trees$Tree rhsTree = (Trees$Tree)matcherWordAndArg._2();
      final LazyRef lhsName = new LazyRef();
      final LazyRef rhsName = new LazyRef();
      // The argument type is normalized once, and that same value feeds both the comparison and
      // the name supplier. Message text therefore describes exactly the type that was checked.
      final Types$Type rhsType = checker.normalizeType(rhsTree.tpe());

      checker.checkOperandTypes(leftType, rhsType, false, true, receiver, rhsTree, operatorName.decoded(), word, () -> checker.cachedLhsName(leftType, lhsName), () -> checker.cachedRhsName(rhsType, rhsName), checkCall, settings, reporter, activeReceiverType);
    } else {
      // A null pair has no word or argument to destructure, so it is rejected as an unmatched
      // pattern.
      throw new MatchError(matcherWordAndArg);
    }
  }

  /**
   * Describes the normalized argument type; shared by the contain and fallback branches of
   * dispatchBeContainKeyValue.
   */
  private final String resolveArgName(Types$Type rhsType, LazyRef argName) {
    synchronized (argName) {
      return argName.initialized() ? (String)argName.value() : (String)argName.initialize(describeType(rhsType));
    }
  }

  private final String cachedArgName(Types$Type rhsType, LazyRef argName) {
    return argName.initialized() ? (String)argName.value() : resolveArgName(rhsType, argName);
  }

  /**
   * Although used when contain compares element types, this describes the whole left type, so
   * messages name the collection rather than its element.
   */
  private final String resolveContainLhsName(Types$Type leftType, LazyRef containName) {
    synchronized (containName) {
      return containName.initialized() ? (String)containName.value() : (String)containName.initialize(describeType(leftType));
    }
  }

  private final String cachedContainLhsName(Types$Type leftType, LazyRef containName) {
    return containName.initialized() ? (String)containName.value() : resolveContainLhsName(leftType, containName);
  }

  /**
   * Describes the spread's type argument, which is the type actually compared in the spread
   * branch.
   */
  private final String resolveSpreadRhsName(Types$Type pointType, LazyRef spreadName) {
    synchronized (spreadName) {
      return spreadName.initialized() ? (String)spreadName.value() : (String)spreadName.initialize(describeType(pointType));
    }
  }

  private final String cachedSpreadRhsName(Types$Type pointType, LazyRef spreadName) {
    return spreadName.initialized() ? (String)spreadName.value() : resolveSpreadRhsName(pointType, spreadName);
  }

  /**
   * Left-hand name for the collection-versus-collection words; it describes the full left type,
   * not its element type.
   */
  private final String resolveElementsLhsName(Types$Type leftType, LazyRef elementsName) {
    synchronized (elementsName) {
      return elementsName.initialized() ? (String)elementsName.value() : (String)elementsName.initialize(describeType(leftType));
    }
  }

  private final String cachedElementsLhsName(Types$Type leftType, LazyRef elementsName) {
    return elementsName.initialized() ? (String)elementsName.value() : resolveElementsLhsName(leftType, elementsName);
  }

  private final String resolveElementsRhsName(Types$Type rhsType, LazyRef elementsName) {
    synchronized (elementsName) {
      return elementsName.initialized() ? (String)elementsName.value() : (String)elementsName.initialize(describeType(rhsType));
    }
  }

  private final String cachedElementsRhsName(Types$Type rhsType, LazyRef elementsName) {
    return elementsName.initialized() ? (String)elementsName.value() : resolveElementsRhsName(rhsType, elementsName);
  }

  private final String resolveOneOfLhsName(Types$Type leftType, LazyRef oneOfName) {
    synchronized (oneOfName) {
      return oneOfName.initialized() ? (String)oneOfName.value() : (String)oneOfName.initialize(describeType(leftType));
    }
  }

  private final String cachedOneOfLhsName(Types$Type leftType, LazyRef oneOfName) {
    return oneOfName.initialized() ? (String)oneOfName.value() : resolveOneOfLhsName(leftType, oneOfName);
  }

  private final String resolveOneOfRhsName(Types$Type rhsType, LazyRef oneOfName) {
    synchronized (oneOfName) {
      return oneOfName.initialized() ? (String)oneOfName.value() : (String)oneOfName.initialize(describeType(rhsType));
    }
  }

  private final String cachedOneOfRhsName(Types$Type rhsType, LazyRef oneOfName) {
    return oneOfName.initialized() ? (String)oneOfName.value() : resolveOneOfRhsName(rhsType, oneOfName);
  }

  /**
   * Describes the whole map type even though only its first type argument is compared.
   */
  private final String resolveKeyLhsName(Types$Type mapType, LazyRef keyName) {
    synchronized (keyName) {
      return keyName.initialized() ? (String)keyName.value() : (String)keyName.initialize(describeType(mapType));
    }
  }

  private final String cachedKeyLhsName(Types$Type mapType, LazyRef keyName) {
    return keyName.initialized() ? (String)keyName.value() : resolveKeyLhsName(mapType, keyName);
  }

  private final String resolveKeyRhsName(Types$Type rhsType, LazyRef keyName) {
    synchronized (keyName) {
      return keyName.initialized() ? (String)keyName.value() : (String)keyName.initialize(describeType(rhsType));
    }
  }

  private final String cachedKeyRhsName(Types$Type rhsType, LazyRef keyName) {
    return keyName.initialized() ? (String)keyName.value() : resolveKeyRhsName(rhsType, keyName);
  }

  /**
   * Likewise describes the whole map type while the comparison uses the second type argument.
   */
  private final String resolveValueLhsName(Types$Type mapType, LazyRef valueName) {
    synchronized (valueName) {
      return valueName.initialized() ? (String)valueName.value() : (String)valueName.initialize(describeType(mapType));
    }
  }

  private final String cachedValueLhsName(Types$Type mapType, LazyRef valueName) {
    return valueName.initialized() ? (String)valueName.value() : resolveValueLhsName(mapType, valueName);
  }

  private final String resolveValueRhsName(Types$Type rhsType, LazyRef valueName) {
    synchronized (valueName) {
      return valueName.initialized() ? (String)valueName.value() : (String)valueName.initialize(describeType(rhsType));
    }
  }

  private final String cachedValueRhsName(Types$Type rhsType, LazyRef valueName) {
    return valueName.initialized() ? (String)valueName.value() : resolveValueRhsName(rhsType, valueName);
  }

  private final String resolveDefaultLhsName(Types$Type leftType, LazyRef defaultName) {
    synchronized (defaultName) {
      return defaultName.initialized() ? (String)defaultName.value() : (String)defaultName.initialize(describeType(leftType));
    }
  }

  private final String cachedDefaultLhsName(Types$Type leftType, LazyRef defaultName) {
    return defaultName.initialized() ? (String)defaultName.value() : resolveDefaultLhsName(leftType, defaultName);
  }

  /**
   * Chooses which part of the left type to compare with the argument, based on the matcher word.
   * The cases are tried in this order: be with an equality target, contain, the
   * collection-versus-collection words, the collection-versus-value words, key, value, be with a
   * triple-equals invocation, and finally a whole-type comparison. A branch whose required type
   * arguments are absent skips the check without reporting anything.
   */
  public static final void dispatchBeContainKeyValue(final ApplyTypeChecker checker, final Trees$Apply checkCall, final CheckerSettings settings, final ErrorReporter reporter, final AtomicReference activeReceiverType, final Trees$Tree receiver, final Names$Name operatorName, final Types$Type leftType, final Trees$Apply matcherCall, Tuple2<String, Trees$Tree> matcherWordAndArg) {
    if (matcherWordAndArg != null) {
      final String word = (String)matcherWordAndArg._1();
      final Trees$Tree rhsTree = (Trees$Tree)matcherWordAndArg._2();
      final Types$Type rhsType = checker.normalizeType(rhsTree.tpe());

      // This test comes first, so a be argument that isEqualityTarget accepts is never compared.
      // The TripleEqualsInvocation branch further down is reached only when this test rejects the
      // argument's type.
      if ("be".equals(word) && checker.isEqualityTarget(rhsType)) {
        return;
      }

      // Shared by the non-spread contain branch and the fallback branch; only one of them runs per
      // call, so the description is never mixed between them.
      final LazyRef argName = new LazyRef();
      if ("contain".equals(word)) {
        // For example, a List[Int] left side yields Some(Int), which is compared with the argument
        // type. A left type with no type arguments yields None, and nothing is checked.
        Option leftElem = checker.firstTypeArg(leftType);
        if (leftElem instanceof Some) {
          final Types$Type elemType = (Types$Type)((Some)leftElem).value();
          final LazyRef containName = new LazyRef();
          // The argument is recognised by its fully qualified symbol name rather than by a type
          // test, so only that exact class takes the spread branch.
          if ("org.scalactic.TripleEqualsSupport.Spread".equals(rhsType.typeSymbol().fullNameString())) {
            // a spread is checked through its own element type
            Option spreadArg = checker.firstTypeArg(rhsType);
            if (spreadArg instanceof Some) {
              final Types$Type pointType = (Types$Type)((Some)spreadArg).value();
              final LazyRef spreadName = new LazyRef();
              // The left supplier still describes the whole left type, while the right supplier
              // describes the spread's type argument, matching what is compared.
              checker.checkOperandTypes(elemType, pointType, false, true, receiver, rhsTree, operatorName.decoded(), word, () -> checker.cachedContainLhsName(leftType, containName), () -> checker.cachedSpreadRhsName(pointType, spreadName), checkCall, settings, reporter, activeReceiverType);
            } else if (!None$.MODULE$.equals(spreadArg)) {
              throw new MatchError(spreadArg);
            }
          } else {
            // Non-spread contain: the element type is compared with the argument type as it
            // stands. For example, List[Int] containing a String argument compares Int with
            // String.
            checker.checkOperandTypes(elemType, rhsType, false, true, receiver, rhsTree, operatorName.decoded(), word, () -> checker.cachedContainLhsName(leftType, containName), () -> checker.cachedArgName(rhsType, argName), checkCall, settings, reporter, activeReceiverType);
          }
        } else if (!None$.MODULE$.equals(leftElem)) {
          throw new MatchError(leftElem);
        }
      } else if ("theSameElementsAs".equals(word) || "theSameElementsInOrderAs".equals(word) || "allElementsOf".equals(word)
          || "atMostOneElementOf".equals(word) || "atLeastOneElementOf".equals(word) || "inOrderElementsOf".equals(word)
          || "noElementsOf".equals(word) || "oneElementOf".equals(word)) {
        // both sides are collections: compare their element types
        Option leftElem = checker.firstTypeArg(leftType);
        // The right side is inspected only after the left side has yielded an element type. If
        // either side has none, nothing is checked.
        if (leftElem instanceof Some) {
          final Types$Type elemType = (Types$Type)((Some)leftElem).value();
          final LazyRef elementsLhsName = new LazyRef();
          Option rightElem = checker.firstTypeArg(rhsType);
          if (rightElem instanceof Some) {
            final Types$Type rightElemType = (Types$Type)((Some)rightElem).value();
            final LazyRef elementsRhsName = new LazyRef();
            // Example: a List[Int] left side with a Vector[String] argument compares Int with
            // String. Both name suppliers describe the full collection types.
            checker.checkOperandTypes(elemType, rightElemType, false, true, receiver, rhsTree, operatorName.decoded(), word, () -> checker.cachedElementsLhsName(leftType, elementsLhsName), () -> checker.cachedElementsRhsName(rhsType, elementsRhsName), checkCall, settings, reporter, activeReceiverType);
          } else if (!None$.MODULE$.equals(rightElem)) {
            throw new MatchError(rightElem);
          }
        } else if (!None$.MODULE$.equals(leftElem)) {
          throw new MatchError(leftElem);
        }
      } else if ("only".equals(word) || "allOf".equals(word) || "inOrderOnly".equals(word) || "noneOf".equals(word)
          || "atLeastOneOf".equals(word) || "atMostOneOf".equals(word) || "inOrder".equals(word) || "oneOf".equals(word)) {
        // the left collection's element type is compared with the argument type
        Option leftElem = checker.firstTypeArg(leftType);
        if (leftElem instanceof Some) {
          final Types$Type elemType = (Types$Type)((Some)leftElem).value();
          final LazyRef oneOfLhsName = new LazyRef();
          final LazyRef oneOfRhsName = new LazyRef();
          // Unlike the previous branch, the argument is not unwrapped. A Seq[Int] left side with
          // an Int argument compares Int with Int.
          checker.checkOperandTypes(elemType, rhsType, false, true, receiver, rhsTree, operatorName.decoded(), word, () -> checker.cachedOneOfLhsName(leftType, oneOfLhsName), () -> checker.cachedOneOfRhsName(rhsType, oneOfRhsName), checkCall, settings, reporter, activeReceiverType);
        } else if (!None$.MODULE$.equals(leftElem)) {
          throw new MatchError(leftElem);
        }
      } else if ("key".equals(word)) {
        // Only a left type with exactly two type arguments qualifies. Map[String, Int] gives
        // [String, Int] and the key side is String; one or three type arguments skip the check.
        List typeArgs = checker.typeArgList(leftType);
        Some matched = List$.MODULE$.unapplySeq(typeArgs);
        if (!matched.isEmpty() && matched.get() != null && ((LinearSeqOptimized)matched.get()).lengthCompare(2) == 0) {
          final Types$Type keyType = (Types$Type)((LinearSeqOptimized)matched.get()).apply(0);
          final LazyRef keyLhsName = new LazyRef();
          final LazyRef keyRhsName = new LazyRef();
          checker.checkOperandTypes(keyType, rhsType, false, true, receiver, rhsTree, operatorName.decoded(), word, () -> checker.cachedKeyLhsName(leftType, keyLhsName), () -> checker.cachedKeyRhsName(rhsType, keyRhsName), checkCall, settings, reporter, activeReceiverType);
        }
      } else if ("value".equals(word)) {
        List typeArgs = checker.typeArgList(leftType);
        Some matched = List$.MODULE$.unapplySeq(typeArgs);
        // Index 1 takes the second type argument, so Map[String, Int] with a Long argument
        // compares Int with Long.
        if (!matched.isEmpty() && matched.get() != null && ((LinearSeqOptimized)matched.get()).lengthCompare(2) == 0) {
          final Types$Type valueType = (Types$Type)((LinearSeqOptimized)matched.get()).apply(1);
          final LazyRef valueLhsName = new LazyRef();
          final LazyRef valueRhsName = new LazyRef();
          checker.checkOperandTypes(valueType, rhsType, false, true, receiver, rhsTree, operatorName.decoded(), word, () -> checker.cachedValueLhsName(leftType, valueLhsName), () -> checker.cachedValueRhsName(rhsType, valueRhsName), checkCall, settings, reporter, activeReceiverType);
        }
      } else if ("be".equals(word) && "org.scalactic.TripleEqualsSupport.TripleEqualsInvocation".equals(rhsType.typeSymbol().fullNameString())) {
        String invocation = rhsTree.symbol().decodedName();
        if ("===".equals(invocation)) {
          // Reported at the position of the matcher call's function rather than at the argument,
          // with the message looked up by key. No type comparison follows either report.
          reporter.report(matcherCall.fun().pos(), Resources.instance.message("scalatestBeTripleEqualError"), true);
        } else if ("!==".equals(invocation)) {
          reporter.report(matcherCall.fun().pos(), Resources.instance.message("scalatestBeNotTripleEqualError"), true);
        } else {
          // Any other operator name that yields a TripleEqualsInvocation is not handled, and
          // raises MatchError.
          throw new MatchError(invocation);
        }
      } else {
        final LazyRef defaultLhsName = new LazyRef();
        // Fallback for every other word, including be with an argument that is neither an equality
        // target nor an invocation. The whole left type is compared with the whole argument type.
        checker.checkOperandTypes(leftType, rhsType, false, true, receiver, rhsTree, operatorName.decoded(), word, () -> checker.cachedDefaultLhsName(leftType, defaultLhsName), () -> checker.cachedArgName(rhsType, argName), checkCall, settings, reporter, activeReceiverType);
      }
    } else {
      throw new MatchError(matcherWordAndArg);
    }
  }

  /**
   * Same double-checked memoisation as the helpers above; it describes whatever type the caller
   * passes in.
   */
  private final String resolveActualName(Types$Type type, LazyRef actualNameRef) {
    synchronized (actualNameRef) {
      return actualNameRef.initialized() ? (String)actualNameRef.value() : (String)actualNameRef.initialize(describeType(type));
    }
  }

  private final String cachedActualName(Types$Type type, LazyRef actualNameRef) {
    return actualNameRef.initialized() ? (String)actualNameRef.value() : resolveActualName(type, actualNameRef);
  }

  /**
   * Describes the type given by the caller; the memoisation is the same, with a separate LazyRef
   * per use.
   */
  private final String resolveTargetName(Types$Type type, LazyRef targetName) {
    synchronized (targetName) {
      return targetName.initialized() ? (String)targetName.value() : (String)targetName.initialize(describeType(type));
    }
  }

  private final String cachedTargetName(Types$Type type, LazyRef targetName) {
    return targetName.initialized() ? (String)targetName.value() : resolveTargetName(type, targetName);
  }

  /**
   * Takes no type parameter: the description is always of the String class type, reached through
   * getGlobal().definitions().
   */
  private final String resolveStringName(LazyRef stringName) {
    synchronized (stringName) {
      return stringName.initialized() ? (String)stringName.value() : (String)stringName.initialize(describeType(getGlobal().definitions().StringClass().tpe()));
    }
  }

  private final String cachedStringName(LazyRef stringName) {
    return stringName.initialized() ? (String)stringName.value() : resolveStringName(stringName);
  }

  /**
   * First of a pair of name helpers that differ only in which LazyRef they fill, so two types can
   * be described independently in one check.
   */
  private final String resolveFirstName(Types$Type type, LazyRef firstName) {
    synchronized (firstName) {
      return firstName.initialized() ? (String)firstName.value() : (String)firstName.initialize(describeType(type));
    }
  }

  private final String cachedFirstName(Types$Type type, LazyRef firstName) {
    return firstName.initialized() ? (String)firstName.value() : resolveFirstName(type, firstName);
  }

  /**
   * Second of the pair: its LazyRef is separate from the first's, so filling one never affects the
   * other.
   */
  private final String resolveSecondName(Types$Type type, LazyRef secondName) {
    synchronized (secondName) {
      return secondName.initialized() ? (String)secondName.value() : (String)secondName.initialize(describeType(type));
    }
  }

  private final String cachedSecondName(Types$Type type, LazyRef secondName) {
    return secondName.initialized() ? (String)secondName.value() : resolveSecondName(type, secondName);
  }
}
